/*
 * Shows the how-to-play rules that the starting Intent passes as a string list under the
 * "howtoplaylist" extra. Each string becomes one row of a plain single-line list; the screen keeps
 * no other state, and its up arrow closes it.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import etoile.etoil.Quiz.QuizTycoon.R;

import java.util.ArrayList;

/**
 * How to play: lists the rules given in the "howtoplaylist" extra.
 */
public class HowTOPlayNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The key must match the one the sender used; a missing extra gives null.
        ArrayList<String> howToPlayList = getIntent().getStringArrayListExtra("howtoplaylist");
        // Replaced with an empty list so the adapter always gets a list; an absent extra opens an
        // empty screen.
        if (howToPlayList == null) {
            howToPlayList = new ArrayList<>();
        }
        ListView howToPlay = findViewById(R.id.howToPlay);
        howToPlay.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, howToPlayList));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
