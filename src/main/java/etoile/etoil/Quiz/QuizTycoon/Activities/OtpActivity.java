/*
 * Verifies a one-time code for a user arriving from registration or login. onCreate reads the user
 * details from the launching intent under one of two key sets, parses the id to an int, and
 * records each edit of the pin field into otp. Submit sends the id and otp to VerifyOtp; on a
 * "success" status it writes the login session, opens HomeActivity and closes itself. Resend asks
 * the server for a new code and only shows its message. Both buttons check connectivity at each
 * tap and share the progressDoalog field with onDestroy.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chaos.view.PinView;

import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.Models.OtpSendResendModel;
import etoile.etoil.Quiz.QuizTycoon.Models.OtpVerifyModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import retrofit2.Call;
import retrofit2.Response;

public class OtpActivity extends AppCompatActivity {

    private TextView user_number,otpnumber;
    private Button resend_otp,otp_submit;
    /**
     * otp holds the pin text as of the last edit and stays null until the user types.
     */
    private String otp,userEmail,user_id;
    private SessionManager sessionManager;
    private PinView pinview;
    private String checkReg,checklogin;
    /**
     * Integer form of user_id, used only for the login session. Both requests send the string
     * form.
     */
    private int uid;
    private String Country_Code,userName,userMob_no;
    CoordinatorLayout coordinatorlayout;
    private CheckNetwork checkNetwork;
    private ProgressDialog progressDoalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        user_number= findViewById(R.id.user_number);
        resend_otp= findViewById(R.id.resend_otp);
        otp_submit= findViewById(R.id.otp_submit);
        pinview= findViewById(R.id.firstPinView);
        otpnumber= findViewById(R.id.otpnumber);
        coordinatorlayout= findViewById(R.id.coordinatorlayout);

        pinview.setCursorVisible(false);
        pinview.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, getTheme()));

        //Checking Internet Connection
        checkNetwork = new CheckNetwork(this);

        sessionManager = new SessionManager(this);
        checkReg = getIntent().getStringExtra("checkReg");

        // Registration route, matched case-insensitively, with its own set of extra keys.
        if(checkReg != null && checkReg.equalsIgnoreCase("Register")) {
            userMob_no = getIntent().getStringExtra("userMob_no");
            user_id = getIntent().getStringExtra("user_id");
            userName = getIntent().getStringExtra("userName");
            userEmail = getIntent().getStringExtra("userEmail");
            Country_Code = getIntent().getStringExtra("Country_Code");
        }

        checklogin = getIntent().getStringExtra("check");
        // Login route, with different key names. If both extras match, these values overwrite the
        // registration ones.
        if(checklogin != null && checklogin.equalsIgnoreCase("LoginActivity")){
            user_id = getIntent().getStringExtra("uid");
            userName = getIntent().getStringExtra("userName");
            userEmail = getIntent().getStringExtra("UserEmail");
            Country_Code = getIntent().getStringExtra("countryCode");
            userMob_no = getIntent().getStringExtra("phoneNo");
        }
        // user_id must be a decimal integer string. Null or other text makes parseInt throw
        // NumberFormatException, which ends onCreate.
        uid = Integer.parseInt(user_id);
        if(userMob_no != null && userMob_no.length() > 0){
            user_number.setText(userMob_no);
            user_number.setVisibility(View.VISIBLE);
        }

        pinview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, so otp always holds the whole current pin, including
                // partial or emptied input.
                otp = String.valueOf(s);
            }
        });

        //no internet alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(OtpActivity.this);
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
        // Shown by either button when the device is offline. Both of its buttons only close it.
        final AlertDialog alert = builder.create();

        otp_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetwork.isNetworkAvailable()) {
                    OtpVerifiedApi(user_id);
                }else {
                    alert.show();
                }
            }
        });

        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetwork.isNetworkAvailable()) {
                    OtpSendResendApi(user_id);
                }else {
                    alert.show();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later answer then finds its dialog closed and the window released.
        if (progressDoalog != null) {
            progressDoalog.dismiss();
        }
    }

    /**
     * The String parameter hides the int field uid, which is why the success path writes
     * OtpActivity.this.uid.
     */
    private void OtpVerifiedApi(String uid) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Loading please wait...");
        progressDoalog.show();
        retrofit2.Call<OtpVerifyModel> call = apiInterface.VerifyOtp(uid,otp);
        call.enqueue(new retrofit2.Callback<OtpVerifyModel>() {
            @Override
            public void onResponse(Call<OtpVerifyModel> call, Response<OtpVerifyModel> response) {

                progressDoalog.dismiss();
                try {
                    String message;
                    OtpVerifyModel otpVerifyModel= response.body();
                    // A null body makes this line throw. The catch then shows "Something went
                    // wrong" in place of a server message.
                    message = otpVerifyModel.getMessage();

                    Toast.makeText(OtpActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                    // Compared case-insensitively. Any other status leaves the user on this screen
                    // with only the server message shown. A null status throws and reaches the
                    // catch.
                    if(otpVerifyModel.getStatus().equalsIgnoreCase("success")){

                        Intent intent = new Intent(OtpActivity.this,HomeActivity.class);
                        // The session is written before HomeActivity starts. finish then removes
                        // this screen, so back does not return to it.
                        sessionManager.CreateLoginSession(OtpActivity.this.uid,userName,userEmail,userMob_no,Country_Code);
                        startActivity(intent);
                        finish();
                        Toast.makeText(OtpActivity.this, "100 RP added to your wallet", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(OtpActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<OtpVerifyModel> call, Throwable t) {
                progressDoalog.dismiss();
                Toast.makeText(OtpActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Only shows the server's message and leaves the pin field and otp untouched. A null body
     * shows nothing apart from the dismissed spinner.
     */
    private void OtpSendResendApi(String uid) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Loading please wait...");
        progressDoalog.show();
        retrofit2.Call<OtpSendResendModel> call = apiInterface.getOtp(uid);
        call.enqueue(new retrofit2.Callback<OtpSendResendModel>() {
            @Override
            public void onResponse(Call<OtpSendResendModel> call, Response<OtpSendResendModel> response) {
                progressDoalog.dismiss();
                OtpSendResendModel otpSendResendModel = response.body();
                if(otpSendResendModel != null){
                    try {
                        String message;
                        message = otpSendResendModel.getMessage();
                        Toast.makeText(OtpActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<OtpSendResendModel> call, Throwable t) {
                progressDoalog.dismiss();
                Toast.makeText(OtpActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
