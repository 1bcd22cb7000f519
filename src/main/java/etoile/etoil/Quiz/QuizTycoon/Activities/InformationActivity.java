/*
 * Lists per-user information for one context. onCreate reads the user id from the session and the
 * ContextId extra, loads a banner ad and, if the network check passes, requests the data through
 * setQuizInfoApi. Its callback hands a non-empty list to setRecyclerViewAdapter for display in
 * rvQuizInfo. Without a network an alert shows and nothing is requested. A progress dialog covers
 * the request and is dismissed on a response, on failure or when the activity is destroyed.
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
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import etoile.etoil.Quiz.QuizTycoon.Adapters.UserInfoAdapter;
import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.Models.UserContextInfoModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationActivity extends AppCompatActivity {
    private String Uid;
    private SessionManager sessionManager;
    private RecyclerView rvQuizInfo;
    private Toolbar toolbar;
    AdView adView;
    private CheckNetwork checkNetwork;
    /**
     * Kept in a field so onDestroy can dismiss it if the activity ends before the answer arrives.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionManager = new SessionManager(InformationActivity.this);
        final HashMap<String, String> user = sessionManager.getUserDetails();
        if (user != null && user.size() > 0) {
            // Uid stays null when the session holds no details, and it is then passed to the
            // request as null.
            Uid = user.get("uId");
        }
        rvQuizInfo = findViewById(R.id.rvQuizInfo);
        // Null when the launching intent carries no ContextId; it is passed on unchanged.
        final String ContextIddata = getIntent().getStringExtra("ContextId");
        checkNetwork = new CheckNetwork(this);
        // The network is checked once, at creation; nothing retries later.
        final boolean network = checkNetwork.isNetworkAvailable();
        MobileAds.initialize(this, getString(R.string.Add_App_Id));
        adView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Both buttons only close the alert. The request is not retried, so the list stays empty
        // until the screen is reopened.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Check Internet Connection").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert11 = builder.create();
        if (network) {
            setQuizInfoApi(Uid, ContextIddata);
        } else {
            alert11.show();
        }
    }

    /**
     * Runs asynchronously; Retrofit delivers the callback on the main thread, so it can touch the
     * views directly.
     */
    private void setQuizInfoApi(final String uid, final String contextId) {
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        dialog = new ProgressDialog(InformationActivity.this);
        dialog.setMessage("Loading please wait...");
        dialog.show();

        apiInterface.getUserContextInfoData(uid, contextId).enqueue(new Callback<UserContextInfoModel>() {
            @Override
            public void onResponse(final Call<UserContextInfoModel> call, final Response<UserContextInfoModel> response) {
                // The dialog is dismissed before the body is checked, so every outcome closes it.
                dialog.dismiss();
                final UserContextInfoModel responseModel = response.body();
                if (responseModel != null) {
                    try {
                        final List<UserContextInfoModel.Response> mInfoList = responseModel.getResponse();
                        // A null or empty list leaves the recycler view without an adapter, so the
                        // screen stays blank with no message.
                        if (mInfoList != null && mInfoList.size() > 0) {
                            setRecyclerViewAdapter(mInfoList);
                        }
                    } catch (final Exception e) {
                        // Any exception while reading the model is only logged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(final Call<UserContextInfoModel> call, final Throwable t) {
                dialog.dismiss();
                Toast.makeText(InformationActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call builds a new adapter and layout manager over the given list; it runs at most once
     * per request.
     */
    private void setRecyclerViewAdapter(final List<UserContextInfoModel.Response> mInfoList) {
        final UserInfoAdapter mUserInfoAdapter = new UserInfoAdapter(InformationActivity.this, mInfoList);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvQuizInfo.setLayoutManager(mLayoutManager);
        rvQuizInfo.setItemAnimator(new DefaultItemAnimator());
        rvQuizInfo.setAdapter(mUserInfoAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later answer then finds its dialog closed and the window released.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's home arrow finishes the activity, returning to the previous screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
