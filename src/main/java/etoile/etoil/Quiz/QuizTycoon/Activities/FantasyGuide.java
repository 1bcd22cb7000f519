/*
 * Shows a fixed guide screen from its layout, under a toolbar whose up arrow closes it; it loads
 * no data and keeps no state.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import etoile.etoil.Quiz.QuizTycoon.R;

/**
 * The Fantasy Sports Guide card's screen: a short guide text.
 */
public class FantasyGuide extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasy_guide);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; every item is still passed to super, whose return
        // value is used.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
