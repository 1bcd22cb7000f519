/*
 * Runs a prize wheel. onCreate reads the user id from the session and, when online, asks the
 * server for the sector list, spin count and daily amount, keeping the sectors in dataSector. A
 * tap on the spin button rotates the wheel image to a random angle. When the animation ends,
 * getSector turns the stop angle into the landed sector's points and id. getSpinDataFromApi then
 * reports that id and shows the refreshed counts and the result. The degree field carries the last
 * stop angle between spins, so each rotation starts where the previous one ended.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.Models.SpinRollModel;
import etoile.etoil.Quiz.QuizTycoon.Models.SpinnerDataModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class SpinGameNew extends AppCompatActivity {

    /**
     * Half of one of twelve equal slices, 15 degrees; slice i spans from (2i+1) to (2i+3)
     * half-slices, so slice 0 covers 15 to 45 degrees.
     */
    private static final float HALF_SECTOR    = 360f / 12 / 2;
    public static final String[] sectors     = new String[]{ "10", "20", "25", "30", "35",
            "0",  "40", "45", "50", "55",
            "60", "5" };
    private static final Random RANDOM = new Random();
    private Toolbar toolbar;
    private SessionManager sessionManager;
    private String uid, point;
    private TextView spinNo;
    private int wallet, attempt, spinAmmount;
    private RelativeLayout rel;
    private CheckNetwork checkNetwork;
    static boolean btncheck = false;
    AdView adView;
    CoordinatorLayout coordinatorlayout;
    private TextView TPoints;

    /**
     * Target angle of the latest spin, between 720 and 1079; only its remainder modulo 360 is used
     * for the next start angle and for the result.
     */
    private int degree = 0;
    private int degreeOld = 0;
    /**
     * Sectors as sent by the server; entry i answers for slice i in getSector, so the server order
     * decides which slice pays what.
     */
    private List<SpinnerDataModel.Spins> dataSector = new ArrayList<>();
    private ProgressDialog pd;

    @BindView(R.id.resultTv)
    TextView resultTv;

    @BindView(R.id.wheel)
    ImageView wheel;

    @BindView(R.id.spinBtn)
    Button spinBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_game_new);
        ButterKnife.bind(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sessionManager = new SessionManager(this);
        spinNo = findViewById(R.id.spinNo);
        TPoints = findViewById(R.id.TPoints);
        coordinatorlayout = findViewById(R.id.coordinatorlayout);
        rel = findViewById(R.id.rel);
        // uid stays null when the session holds no user details, and is then passed as is to both
        // requests.
        HashMap<String, String> user = sessionManager.getUserDetails();
        if(user != null && user.size() > 0){
            uid = user.get("uId");
        }
        MobileAds.initialize(this,
                getString(R.string.Add_App_Id));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        checkNetwork = new CheckNetwork(this);
        // The connection is checked only once here; without it nothing is loaded, dataSector stays
        // empty and every spin ends in the catch of onAnimationEnd.
        boolean isInternet = checkNetwork.isNetworkAvailable();

        //dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both buttons only close the dialog; neither retries the load.
        builder.setMessage("Please Check Internet Connection")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();

                    }
                });
        final AlertDialog alert = builder.create();
        if(isInternet == true)
            setSectorData(uid);

        else
            alert.show();


    }


    private void getSpinDataFromApi(String u_info_id, String spinnerId)
    {
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        final Snackbar snackbar = Snackbar.make(coordinatorlayout,"Loading please wait...", Snackbar.LENGTH_LONG);
        snackbar.show();

        // The request carries the id of the sector the wheel stopped on; point was set from that
        // same sector just before this call, so the result text below matches it.
        retrofit2.Call<SpinRollModel> call = apiService.getSpinRollingSetails(u_info_id, spinnerId);
        call.enqueue(new retrofit2.Callback<SpinRollModel>() {

            @Override
            public void onResponse(Call<SpinRollModel> call, Response<SpinRollModel> response) {

                // The long snackbar may already have timed out; dismissing it covers the case
                // where the answer arrives first.
                snackbar.dismiss();
                SpinRollModel spinRollModel = response.body();

                if (spinRollModel != null){

                    try {
                        if(spinRollModel.getResponse() != null) {
                            attempt = spinRollModel.getResponse().getAttempt();

                            spinAmmount = spinRollModel.getResponse().getDailySpinnerAmount();
                            wallet = spinRollModel.getResponse().getWallet();

                            // A negative attempt count hides the block holding the spin counter;
                            // zero or more shows it with the number.
                            if(attempt >=0) {
                                spinNo.setText("" + attempt);
                                rel.setVisibility(View.VISIBLE);
                            }else
                                rel.setVisibility(View.GONE);

                            TPoints.setText(""+spinAmmount);

                            // A sector worth "0" gets the consolation text; any other value is
                            // shown as earned points.
                            if(point.equalsIgnoreCase("0"))  resultTv.setText("Better luck next time");
                            else resultTv.setText("You earned "+point+" rewards points");

                        }
                        else Toast.makeText(SpinGameNew.this, ""+spinRollModel.getMessage(), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<SpinRollModel> call, Throwable t) {
                snackbar.dismiss();
                Toast.makeText(SpinGameNew.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setSectorData(String u_id){
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        pd = new ProgressDialog(this);
        pd.setMessage("Loading please wait...");
        pd.show();

        retrofit2.Call<SpinnerDataModel> call = apiService.getSpinnerData(u_id);
        call.enqueue(new retrofit2.Callback<SpinnerDataModel>() {

            @Override
            public void onResponse(Call<SpinnerDataModel> call, Response<SpinnerDataModel> response) {

                pd.dismiss();
                SpinnerDataModel spinnerDataModel = response.body();
                if (spinnerDataModel != null){

                    try {
                        // A missing part of the response throws inside the try and is only logged,
                        // leaving the counters and dataSector as they were.
                        int attempt = spinnerDataModel.getResponse().getAttempt();
                        spinNo.setText(""+attempt);
                        int daily_available_amount = spinnerDataModel.getResponse().getDailySpinnerAmount();
                        TPoints.setText(""+daily_available_amount);
                        List<SpinnerDataModel.Spins> sector = spinnerDataModel.getResponse().getSpins();
                        if(sector != null && sector.size() > 0){
                            // Appended rather than replaced; setSectorData runs only from
                            // onCreate, so the list holds one copy of the sectors.
                            dataSector.addAll(sector);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<SpinnerDataModel> call, Throwable t) {

                pd.dismiss();
                Toast.makeText(SpinGameNew.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataSector.clear();
        // A later answer then finds its dialog closed and the window released.
        if (pd != null) {
            pd.dismiss();
        }
    }

    @OnClick(R.id.spinBtn)
    public void spin(View v) {
        // Disabled until onAnimationEnd, so a second tap cannot restart the rotation and overwrite
        // degree in the middle of a spin.
        spinBtn.setEnabled(false);
        // Starting from the previous stop angle reduced to 0–359 keeps the wheel from jumping
        // back; with degree in 720–1079 each spin turns between 361 degrees (359 to 720) and 1079
        // degrees (0 to 1079).
        degreeOld = degree % 360;
        degree = RANDOM.nextInt(360) + 720;
        RotateAnimation rotateAnimation = new RotateAnimation(degreeOld, degree,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3600);
        // Keeps the wheel at its final angle after the animation, which is where the next spin
        // starts.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                resultTv.setText("");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // The landed angle is measured back from 360 and runs from 1 to 360: degree
                    // 800 leaves 80, giving 280, which getSector places in slice 8 (255 to 285).
                    String data = getSector(360 - (degree % 360));
                    String[] split = data.split(",");
                    point = split[0];
                    String SpinnerId = split[1];
                    getSpinDataFromApi(uid, SpinnerId);

                    int reward_points = Integer.parseInt(point);

                } catch(Exception e) {
                    // No sector matches, e.g. when the sector data did not load: spin again.
                    Toast.makeText(SpinGameNew.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                // Re-enabled once the request is queued, without waiting for the server's answer.
                spinBtn.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        wheel.startAnimation(rotateAnimation);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    // Maps the wheel's stop angle to "point,id" of the matching sector, or null if none matches;
    // the last sector wraps past 360, so angles below HALF_SECTOR belong to it
    private String getSector(int degrees) {
        String data = null;
        // Here 1 to 14 become 361 to 374 and so fall into slice 11, which covers 345 to 375.
        if (degrees < HALF_SECTOR) degrees += 360;
        int i = 0;
        do {
            if (degrees >= ((2 * i + 1) * HALF_SECTOR) && degrees < ((2 * i + 3) * HALF_SECTOR)) {
                data = dataSector.get(i).getPoint() + "," + dataSector.get(i).get_id();
                break;
            }
            i++;
        } while (data == null && i < dataSector.size());

        return data;
    }
}
