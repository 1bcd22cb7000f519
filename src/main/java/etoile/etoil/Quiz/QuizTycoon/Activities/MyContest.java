/*
 * Shows the signed-in user's list of played quizzes. onCreate reads the user id from the session,
 * checks connectivity once and starts a banner ad. It then either requests the list through
 * Retrofit or shows a no-internet dialog. setQuizPlayedData runs the request behind a progress
 * dialog. Its callback fills the RecyclerView through setRecyclerViewAdapter, or shows the
 * noResult text when the list is empty. The progressDoalog field is shared by the request, its
 * callbacks and onDestroy.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import etoile.etoil.Quiz.QuizTycoon.Adapters.QuizPlayedAdapter;
import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.Models.QuizPlayedUserModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyContest extends AppCompatActivity {

    private SessionManager sessionManager;
    private RecyclerView rvQuizPlayed;
    private Toolbar toolbar;
    private TextView noResult;
    /**
     * Stays null when the session returns no details, and is then passed to the request unchanged.
     */
    private String uid;
    private CheckNetwork checkNetwork;
    private ProgressDialog progressDoalog;
    AdView adView;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_played);

        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvQuizPlayed = findViewById(R.id.rvQuizPlayed);
        noResult = findViewById(R.id.noResult);

        sessionManager = new SessionManager(this);

        HashMap<String, String> userDeatils = sessionManager.getUserDetails();
        if (userDeatils != null && userDeatils.size() > 0){
            uid = userDeatils.get("uId");
        }

        //Checking Internet Connection
        checkNetwork = new CheckNetwork(this);
        // Checked only once here, with no later retry, so the list loads only if the network is up
        // when the screen is created.
        final boolean check = checkNetwork.isNetworkAvailable();

        /*
         * Google Add Integration
         * */
        MobileAds.initialize(this, getString(R.string.Add_App_Id));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //no internet alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(MyContest.this);
        builder.setMessage("Please Check Internet Connection")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'Yes' Button
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();
                    }
                });
        // Both buttons only close the dialog, so after a failed check the screen stays empty until
        // it is opened again.
        final AlertDialog alert = builder.create();

        if (check){
            setQuizPlayedData(uid);
        }else{
            alert.show();
        }

    }

    /**
     * Each call builds a new API proxy and a new progress dialog. The dialog is stored in the
     * field so that onDestroy can close the latest one.
     */
    private void setQuizPlayedData(String uid) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Loading please wait...");
        progressDoalog.show();

        // enqueue runs the request off the main thread. Retrofit on Android delivers onResponse
        // and onFailure back on the main thread, which is why the callbacks can change views
        // directly.
        retrofit2.Call<QuizPlayedUserModel> call = apiInterface.getDetailsofQuiz(uid);

        call.enqueue(new retrofit2.Callback<QuizPlayedUserModel>() {
            @Override
            public void onResponse(retrofit2.Call<QuizPlayedUserModel> call, Response<QuizPlayedUserModel> response) {
                // Dismissed first, so the spinner closes on every answer, including answers
                // without a body.
                progressDoalog.dismiss();
                QuizPlayedUserModel quizPlayedUserModel = response.body();

                // A null body, for example after an HTTP error status, leaves both views as the
                // layout set them and shows nothing else.
                if (quizPlayedUserModel != null){
                    try {
                        List<QuizPlayedUserModel.Response> list = quizPlayedUserModel.getResponse();

                        // Afterwards exactly one of the two views is visible. A non-empty list
                        // shows the RecyclerView; a null or empty list shows noResult.
                        if (list != null && list.size() >0){
                            setRecyclerViewAdapter(list);
                            rvQuizPlayed.setVisibility(View.VISIBLE);
                            noResult.setVisibility(View.GONE);
                        }else{
                            noResult.setVisibility(View.VISIBLE);
                            rvQuizPlayed.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(retrofit2.Call<QuizPlayedUserModel> call, Throwable t) {
                progressDoalog.dismiss();
                Toast.makeText(MyContest.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Each call makes a fresh adapter and a vertical LinearLayoutManager, replacing any earlier
     * ones on the RecyclerView.
     */
    private void setRecyclerViewAdapter(List<QuizPlayedUserModel.Response> list) {
        QuizPlayedAdapter myAdapter = new QuizPlayedAdapter(this, list);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvQuizPlayed.setLayoutManager(mLayoutManager);
        rvQuizPlayed.setItemAnimator(new DefaultItemAnimator());
        rvQuizPlayed.setAdapter(myAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later answer then finds its dialog closed and the window released.
        if (progressDoalog != null) {
            progressDoalog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled, and it closes the screen. Every item, including
        // that one, is still passed on to the superclass.
        switch (item.getItemId()){
            default:
                break;

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
