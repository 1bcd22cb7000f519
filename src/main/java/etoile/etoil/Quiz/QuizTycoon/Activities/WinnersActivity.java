/*
 * Shows the leaderboard. onCreate sets up a vertical list, checks the connection and requests the
 * leaderboard, which takes no user id. When the reply arrives, its list of entries is handed to
 * WinnerAdapter to draw the rows. Until then, or when the reply has no list, the RecyclerView has
 * no adapter and shows nothing. Offline, only a toast is shown.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import etoile.etoil.Quiz.QuizTycoon.Adapters.WinnerAdapter;
import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.Models.LeaderBoardModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The quiz leaderboard: players by points.
 */
public class WinnersActivity extends AppCompatActivity {

    private RecyclerView rvWinners;
    private CheckNetwork checkNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winners);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvWinners = findViewById(R.id.rvWinners);
        // A layout manager is needed before any adapter can draw rows; LinearLayoutManager gives
        // one vertical column.
        rvWinners.setLayoutManager(new LinearLayoutManager(this));

        checkNetwork = new CheckNetwork(this);
        if (checkNetwork.isNetworkAvailable()) {
            getLeaderBoard();
        } else {
            Toast.makeText(this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getLeaderBoard() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading please wait...");
        progressDialog.show();
        apiInterface.getLeaderBoardDetails().enqueue(new Callback<LeaderBoardModel>() {
            @Override
            public void onResponse(Call<LeaderBoardModel> call, Response<LeaderBoardModel> response) {
                progressDialog.dismiss();
                LeaderBoardModel leaderBoardModel = response.body();
                // An empty list still gets an adapter and shows zero rows; a null body or null
                // list leaves no adapter set.
                if (leaderBoardModel != null && leaderBoardModel.getResponse() != null) {
                    List<LeaderBoardModel.Response> list = leaderBoardModel.getResponse();
                    // The list goes to the adapter in the order the server sent it; this code does
                    // not sort it.
                    rvWinners.setAdapter(new WinnerAdapter(WinnersActivity.this, list));
                }
            }

            @Override
            public void onFailure(Call<LeaderBoardModel> call, Throwable t) {
                // Only the dialog closes; the list stays empty and no message is shown.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
