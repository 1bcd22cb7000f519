/*
 * Shows the wallet screen: the user's name, profile picture, phone number, balance and a
 * two-column grid of earnings per source. onCreate fills in the name, picture and phone from the
 * stored session. If the network is up, it calls getUserInfoAndWalletInfo, whose callback replaces
 * the name with the server's value, sets the balance and builds the grid through
 * setRecyclerViewAdapter. onResume reads the session name again, so a change made on the
 * edit-profile screen shows on return. The same 12-character cut and capitalize step are applied
 * wherever the name is set.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import de.hdodenhof.circleimageview.CircleImageView;

import etoile.etoil.Quiz.QuizTycoon.Adapters.PlayingHistoryAdapter;
import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.Models.UserInfoWalletModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class MyWallet extends AppCompatActivity {

    private RecyclerView rViewPlayingHis;
    /**
     * Grid labels, kept in the same order as images and as the three amounts added in
     * getUserInfoAndWalletInfo. Index 0 is quiz, 1 is spinner and 2 is tasks.
     */
    private String [] GameIds = {"Quiz", "Spinner", "Tasks"};
    private String [] Earning_Ammount_text = {"206", "102", "40", "43"};
    private Integer[] images = {R.drawable.ic_poll, R.drawable.ic_success, R.drawable.ic_award_new};
    private CircleImageView user_profile_pic;
    private ImageView edit_profile;
    private TextView user_name_login, cash_amount, withdraw_amt;
    private SessionManager sessionManager;
    private CheckNetwork checkNetwork;
    private Toolbar toolbar;
    private EditText userName, userEmail, walletBal;
    private TextView PhoneNo;
    private EditText phoneNo;
    private RelativeLayout abl_cash, layout_edit;
    NumberFormat formatter;
    /**
     * Read from the session key "uId". It stays null when the session holds no details, and is
     * then sent to the wallet request as is.
     */
    private String user_id1;
    private ProgressDialog progressDoalog;
    private static final int PERMISSION_REQUEST_CODE = 200;
    protected static final int GALLERY_PICTURE = 1;
    AdView adView;


    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywallet);

        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Checking Internet Connection
        checkNetwork = new CheckNetwork(this);
        final boolean check = checkNetwork.isNetworkAvailable();

        rViewPlayingHis = findViewById(R.id.rViewPlayingHis);
        user_profile_pic = findViewById(R.id.user_profile_pic);
        edit_profile = findViewById(R.id.edit_profile);
        userName = findViewById(R.id.userName);
        PhoneNo = findViewById(R.id.PhoneNo);
        withdraw_amt = findViewById(R.id.withdraw_amt);
        user_name_login = findViewById(R.id.user_name);
        cash_amount = findViewById(R.id.cash_amount);

        formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));


        sessionManager = new SessionManager(this);
        HashMap<String, String> userData = sessionManager.getUserDetails();

        /*
         * Google Add Integration
         * */
        MobileAds.initialize(this, getString(R.string.Add_App_Id));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        if (userData != null && userData.size() > 0){
            user_id1 = userData.get("uId");

            // Names longer than 12 characters are cut to their first 12 and given "...". For
            // example, "alexandramartinez" (17 characters) becomes "alexandramar...", then
            // "Alexandramar..." after capitalize.
            if (userData.get("UserName").length() > 12){
                user_name_login.setText(capitalize(userData.get("UserName").substring(0, 12)+"..."));
            }else {
                user_name_login.setText(capitalize(userData.get("UserName")));
            }

            // A malformed picture value or a Glide error is caught and printed, so the phone
            // number below is still filled in.
            try {
                String profilePic = userData.get("FbProfilePic");

                // A missing or empty picture value leaves the layout's default image.
                if (profilePic != null && profilePic.length()>0){

                    Uri uri = Uri.parse(profilePic);

                    Glide.with(this)
                            .load(uri)
                            .into(user_profile_pic);

                }
            }catch (Exception  e){
                e.printStackTrace();
            }

            String countryCode = userData.get("CountryCode");
            String phoneno = userData.get("UserMobileNo");
            // The phone is shown only when both parts are non-empty, as a plus sign, the code, a
            // space and the number. For example, "91" and "9876543210" give "+91 9876543210".
            if (countryCode != null && phoneno != null && countryCode.length()>0 && phoneno.length()>0){
                PhoneNo.setText("+"+countryCode +" " + phoneno);
            }
        }


        edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at each tap, not taken from the value found in
                // onCreate.
                if (checkNetwork.isNetworkAvailable()) {
                    Intent intent = new Intent(MyWallet.this, EditProgile.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(MyWallet.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();

                }
            }
        });

        //no internet alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(MyWallet.this);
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
        final AlertDialog alert = builder.create();

        // With no network at creation, the wallet data is never requested. The dialog buttons only
        // close the dialog, and no retry follows.
        if (check){
            getUserInfoAndWalletInfo(user_id1);
        }else{
            alert.show();
        }


        // Opens the withdrawal screen without a network check and without extras.
        withdraw_amt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWallet.this, WithdrawBalance.class);

                startActivity(intent);
            }
        });

    }

    /**
     * Runs after onCreate and on every return to this screen. It refreshes only the name from the
     * session, so edits saved elsewhere appear here; the balance and grid are not reloaded. A new
     * SessionManager replaces the one made in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();

        sessionManager = new SessionManager(this);
        HashMap<String, String> userData = sessionManager.getUserDetails();
        if (userData != null && userData.size() > 0){

            if (userData.get("UserName").length() > 12){
                user_name_login.setText(capitalize(userData.get("UserName").substring(0, 12)+"..."));
            }else {
                user_name_login.setText(capitalize(userData.get("UserName")));
            }

        }

    }

    /**
     * Each run of ASCII letters becomes one capital followed by lower case. appendReplacement and
     * appendTail copy every other character unchanged. For example, "jOHN o'neil..." becomes "John
     * O'Neil...". Without UNICODE_CASE, accented letters fall outside [a-z], so "josé" gives
     * "José" with the é copied as is. An empty string returns "".
     */
    private String capitalize(String capString) {
        StringBuffer capBuffer = new StringBuffer();
        Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString);
        while (capMatcher.find()) {
            capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
        }


        return capMatcher.appendTail(capBuffer).toString();
    }

    /**
     * Loads the name, balance and three per-source amounts in a single request, shown behind a
     * progress dialog stored in the field for onDestroy.
     */
    private void getUserInfoAndWalletInfo(String uid) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Loading please wait...");
        progressDoalog.show();

        retrofit2.Call<UserInfoWalletModel> call = apiInterface.getWalletInfo(uid);

        call.enqueue(new retrofit2.Callback<UserInfoWalletModel>() {
            @Override
            public void onResponse(Call<UserInfoWalletModel> call, Response<UserInfoWalletModel> response) {
                // Dismissed before the body is read, so the spinner closes even when the body is
                // null.
                progressDoalog.dismiss();
                UserInfoWalletModel userInfoWalletModel = response.body();

                // With a null body, the header keeps its session values and the balance and grid
                // stay as the layout set them.
                if (userInfoWalletModel != null) {
                    // Any exception here is printed and stops the remaining updates. Views already
                    // set keep their new values, so the name may change while the balance does
                    // not.
                    try {

                        String username = userInfoWalletModel.getResponse().getName();
                        int wallet = userInfoWalletModel.getResponse().getWallet();

                        if (username.length() > 12) {
                            user_name_login.setText(capitalize(username.substring(0, 12) + "..."));
                        } else {
                            user_name_login.setText(capitalize(username));
                        }


                        // Formats the balance with US digit grouping and no currency sign, so
                        // 12500 shows as "12,500".
                        cash_amount.setText(NumberFormat.getNumberInstance(Locale.US).format(wallet) + "");


                        List<Integer> intList = new ArrayList<Integer>();


                        // Added in this order to line up with GameIds and images.
                        int quiz_amount = userInfoWalletModel.getResponse().getQuiz_amount();
                        int spinner_amount = userInfoWalletModel.getResponse().getSpinner_amount();
                        int task_amount= userInfoWalletModel.getResponse().getTask_amount();

                        intList.add(quiz_amount);
                        intList.add(spinner_amount);
                        intList.add(task_amount);

                        if(intList.size()>0){
                            setRecyclerViewAdapter(intList);
                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<UserInfoWalletModel> call, Throwable t) {
                progressDoalog.dismiss();
                Toast.makeText(MyWallet.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();

            }
        });

    }

         /**
          * Lays the cards out in two columns, so the three entries take two rows. setHasFixedSize
          * tells the RecyclerView that adapter changes do not alter its own size.
          */
         private void setRecyclerViewAdapter(List<Integer> intList) {
             PlayingHistoryAdapter myAdapter = new PlayingHistoryAdapter(this, GameIds, intList,images);
             RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
             rViewPlayingHis.setLayoutManager(mLayoutManager);
             rViewPlayingHis.setItemAnimator(new DefaultItemAnimator());
             rViewPlayingHis.setHasFixedSize(true);
             rViewPlayingHis.setAdapter(myAdapter);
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
        // Only the toolbar up arrow is handled, and it closes the screen. Every item is still
        // passed on to the superclass.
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
