/*
 * Collects sign-up details, checks them locally and posts them to the server; on a success reply
 * it opens the OTP screen with the same details and closes itself. InitView binds the views and
 * wires the register, terms and have-account listeners. Register proceeds only when the network
 * check passes and the terms box is checked. FirstTimeRegistration then checks every field and
 * calls RegisterUser only if none failed, generating a random numeric id when the user id field is
 * empty.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hbb20.CountryCodePicker;

import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.Models.RegisterModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Registration extends AppCompatActivity {

    private EditText userName;
    private EditText email;
    private EditText conform_pass;
    private EditText password;
    private Button register;
    private TextView have_account;
    private EditText referal_code;

    /**
     * Country picker bound to the phone field; it supplies the full number, the country code and
     * the phone validity check.
     */
    private CountryCodePicker ccp;
    private EditText editText_carrierNumber;
    private CheckBox checkbox;
    private TextView termsAndCondition;

    private EditText user_id;
    private CheckNetwork checkNetwork;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        InitView();

    }

    private void InitView() {
        ccp = findViewById(R.id.ccp);
        editText_carrierNumber = findViewById(R.id.editText_carrierNumber);
        ccp.registerCarrierNumberEditText(editText_carrierNumber);
        ccp.setNumberAutoFormattingEnabled(true);

        userName = findViewById(R.id.userName);
        email = findViewById(R.id.email);
        conform_pass = findViewById(R.id.conform_pass);
        password = findViewById(R.id.password);
        register = findViewById(R.id.register);
        have_account = findViewById(R.id.have_account);
        checkbox = findViewById(R.id.checkbox);
        termsAndCondition = findViewById(R.id.termsAndCondition);
        // LinkMovementMethod makes links inside the terms text tappable; the click listener below
        // also opens the terms page.
        termsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());

        user_id = findViewById(R.id.user_id);
        referal_code = findViewById(R.id.referal_code);


        checkNetwork = new CheckNetwork(Registration.this);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: network first, then the terms box. Only when both pass are
                // the fields validated.
                if (checkNetwork.isNetworkAvailable()) {
                    if (checkbox.isChecked()) {
                        FirstTimeRegistration();
                    } else {
                        Toast.makeText(Registration.this, "Checked checkbox to agree with terms and conditions", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Registration.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the terms and conditions page in a browser
        termsAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://apps.sample-quiz.example/app/term-conditions"));
                startActivity(i);
            }
        });

        HaveAccount();
    }

    private void FirstTimeRegistration() {

        String UserName = userName.getText().toString();
        String userEmail = email.getText().toString();
        String Carrier_Number = ccp.getFullNumber();//CCP Full mob no with country code e.g 91
        String Country_Code = ccp.getSelectedCountryCode();//Country code like 91
        String userPassword = password.getText().toString();
        String conform_password = conform_pass.getText().toString();
        String given_user_id = user_id.getText().toString();
        String Referalcode = referal_code.getText().toString();
        // replaceFirst treats the country code as a pattern and removes its first match: full
        // number 919812345678 with code 91 gives 9812345678.
        String userMob_no = Carrier_Number.replaceFirst(Country_Code, "");//Mob no without country code


        // Every check runs even after one fails, so each bad field gets its own error. Focus ends
        // on the last failing field, because each failure calls requestFocus.
        boolean cancel = false;
        if (TextUtils.isEmpty(UserName)) {
            userName.setError(getString(R.string.user_name));
            userName.requestFocus();
            cancel = true;
        }
        if (TextUtils.isEmpty(userEmail)) {
            email.setError(getString(R.string.user_email));
            email.requestFocus();
            cancel = true;
        } else if (!isEmailValid(userEmail)) {
            email.setError(getString(R.string.valid_email));
            email.requestFocus();
            cancel = true;
        }
        if (TextUtils.isEmpty(Carrier_Number)) {
            editText_carrierNumber.setError(getString(R.string.user_phone_no));
            editText_carrierNumber.requestFocus();
            cancel = true;
        } else if (!TextUtils.isEmpty(Carrier_Number) && !ccp.isValidFullNumber()) {
            editText_carrierNumber.setError(getString(R.string.valid_phone));
            editText_carrierNumber.requestFocus();
            cancel = true;
        }

        if (TextUtils.isEmpty(userPassword)) {
            password.setError(getString(R.string.enter_password));
            password.requestFocus();
            cancel = true;
        }if (TextUtils.isEmpty(conform_password)) {
            conform_pass.setError(getString(R.string.conform_pass));
            conform_pass.requestFocus();
            cancel = true;
        }

        // Checked even when a field is empty, so an empty password with a filled confirmation gets
        // both errors.
        if (!userPassword.equals(conform_password) ) {
            conform_pass.setError(getString(R.string.pass_not_match));
            conform_pass.requestFocus();
            cancel = true;
        }
        // Fewer than six characters is rejected: "abc12" (5) fails and "abc123" passes.
        if (userPassword.length()<6){
            password.setError("Password length should be 6");
            password.requestFocus();
            cancel = true;
        }

        if (TextUtils.isEmpty(given_user_id)){
            // nextInt(4999999) returns 0 to 4999998, so the generated id is a decimal string from
            // 1 to 4999999.
            given_user_id = String.valueOf(new Random().nextInt(4999999) + 1);
        }
        if (!cancel) {
            RegisterUser(UserName, userEmail, Country_Code, userMob_no, userPassword, given_user_id, Referalcode);

        }

    }

    /**
     * Async Retrofit call whose callback runs on the main thread. The server message is toasted
     * for any parsed reply. Only a status of success, case ignored, opens OtpActivity, passing the
     * number without country code, the id actually sent, name, email, code and a checkReg value of
     * Register.
     */
    private void RegisterUser(final String userName, final String userEmail, final String Country_Code, final String userMob_no, final String userPassword, final String user_id, String referalCode) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressDialog = new ProgressDialog(Registration.this);
        progressDialog.setMessage("Loading please wait...");
        progressDialog.show();
        Call<RegisterModel> call = apiInterface.RegisterUser(userName, userEmail, Country_Code, userMob_no, userPassword, user_id,referalCode);
        call.enqueue(new Callback<RegisterModel>() {
            @Override
            public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                progressDialog.dismiss();
                RegisterModel registerModel = response.body();
                if (registerModel != null) {
                    try {
                        String message = registerModel.getMessage();
                        Toast.makeText(Registration.this, "" + message, Toast.LENGTH_SHORT).show();
                        String status = registerModel.getStatus();

                        if (status.equalsIgnoreCase("success")) {

                            Intent intent = new Intent(Registration.this, OtpActivity.class);
                            intent.putExtra("userMob_no", userMob_no);
                            intent.putExtra("user_id", user_id);
                            intent.putExtra("userName", userName);
                            intent.putExtra("userEmail", userEmail);
                            intent.putExtra("Country_Code", Country_Code);
                            intent.putExtra("checkReg", "Register");
                            startActivity(intent);
                            // finish removes this screen, so Back from the OTP screen does not
                            // return to the filled form.
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(Registration.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later answer then finds its dialog closed and the window released.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public boolean isEmailValid(String email) {
        boolean isValid = false;
        String expression = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * NEW_TASK together with CLEAR_TASK starts the login screen in a fresh task and drops this
     * screen and everything under it from the back stack.
     */
    private void HaveAccount() {

        have_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Registration.this, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
    }
}
