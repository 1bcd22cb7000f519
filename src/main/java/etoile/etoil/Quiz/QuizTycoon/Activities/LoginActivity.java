/*
 * Signs a user in either with email and password or through Facebook, and offers a password-reset
 * request by email. Email login validates the two fields and posts them through the Retrofit
 * ApiInterface. It then either sends the user to OtpActivity for verification, or stores a session
 * through SessionManager and opens HomeActivity. Facebook login runs the SDK's LoginButton,
 * fetches the profile with a Graph request and registers it with the backend in SendFbDetails; if
 * the backend answers with status "error", a dialog collects email and phone and
 * SendFbDetailscomplet resubmits. All network calls share the single progressDialog field, which
 * each request replaces and onDestroy dismisses.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import es.dmoral.toasty.Toasty;

import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.Models.FbRegisterModel;
import etoile.etoil.Quiz.QuizTycoon.Models.ForgotPasswordModel;
import etoile.etoil.Quiz.QuizTycoon.Models.LoginModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State is filled in stages: views in initView, the session helper in onCreate, and the Facebook
 * profile fields in getUserProfile, so callbacks that read them rely on those steps having run
 * first.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Facebook read permission requested on the login button, so the Graph profile can include the
     * email field.
     */
    private static final String EMAIL = "email";
    /**
     * Created once in onCreate. onActivityResult forwards every result to it, and that is how the
     * SDK delivers the outcome to the callback registered on txtFbLogin.
     */
    private CallbackManager callbackManager;
    /**
     * SDK login button from the layout. Its registered callback is the single entry point for
     * Facebook login, whether the user taps it directly or the fb button triggers it.
     */
    private LoginButton txtFbLogin;
    private AccessToken mAccessToken;
    /**
     * Filled by getUserProfile from the Graph response, with "Not found" for any absent key;
     * fbprofilrpic is later saved into the session when the backend accepts the Facebook user.
     */
    private String fbId,fbname,fbemail,fbprofilrpic,fblink;
    private EditText email,password;
    private Button simpleLogin,fb;
    private TextView no_account,forgot_password;
    /**
     * Created in onCreate and used only after a successful server reply, to persist the signed-in
     * user.
     */
    private SessionManager sessionUser;
    private String address="",phoneNo;
    /**
     * uid is the decimal text of user_idRandom, a fresh random number from 1 to 4999999 drawn on
     * each Facebook profile fetch and sent to the backend with the Facebook id.
     */
    String uid;
    int user_idRandom=0;
    private CheckNetwork checkNetwork;
    /**
     * Last connectivity result. It is refreshed on every login tap rather than trusted from
     * onCreate, since the network can change while the screen is open.
     */
    private boolean check;
    /**
     * Shared by the three request paths: each request creates a new dialog and overwrites this
     * reference, so onDestroy only reaches the latest one.
     */
    private ProgressDialog progressDialog;
    /**
     * Static, so it outlives this activity instance. It is set to true on each Facebook login
     * success and never reset in this class.
     */
    public static Boolean LoginFromFb=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        checkNetwork=new CheckNetwork(this);
        // Initial reading only; the login button checks again before each request.
        check=checkNetwork.isNetworkAvailable();
        // initView must run before DontHaveAccount, because that method attaches a listener to
        // no_account, which initView looks up; called earlier, it would throw a
        // NullPointerException.
        initView();
         sessionUser=new SessionManager(this);
         txtFbLogin = findViewById(R.id.login_button);
        txtFbLogin.setReadPermissions(Arrays.asList(EMAIL));
        callbackManager = CallbackManager.Factory.create();
        // Success, cancel and error all arrive through callbackManager. Cancel and error leave the
        // screen unchanged and show no message.
        txtFbLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {

                // Set before the profile fetch, so it is true even if the Graph request or the
                // backend registration later fails.
                LoginFromFb=true;
                mAccessToken = loginResult.getAccessToken();
                getUserProfile(mAccessToken);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }

        });
        DontHaveAccount();
    }

    /**
     * Only the custom fb button reacts. performClick on the SDK LoginButton starts the same
     * Facebook login as a direct tap, so the styled button reuses the SDK flow and its registered
     * callback.
     */
    public void onClick(View view) {
        if (view == fb)
        {
            txtFbLogin.performClick();
        }
    }

    private void DontHaveAccount() {
        // Opens Registration with a right-to-left slide; this activity stays on the back stack, so
        // going back returns to login.
        no_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,Registration.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    private void initView() {
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        simpleLogin = findViewById(R.id.login);
        no_account = findViewById(R.id.no_account);
        forgot_password = findViewById(R.id.forgot_password);
        fb = findViewById(R.id.fb);
        // Connectivity is checked on each tap; with no network only a toast is shown and no
        // request is made.
        simpleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check=checkNetwork.isNetworkAvailable();
                if (check==true){
                    LoginDetails();
                }
                else{
                    Toasty.error(getApplicationContext(),"Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // ForgotPassword needs forgot_password, so it runs after that view has been found.
        ForgotPassword();
    }

    /**
     * Validates both fields before any request. Every check runs, so an empty email and an empty
     * password show both errors at once, and focus ends on the last failing field because each
     * failure calls requestFocus. The email is not trimmed, so a trailing space fails
     * isEmailValid.
     */
    private void LoginDetails() {
        String Email = email.getText().toString();
        String password_text = password.getText().toString();

        Boolean cancel = false;
        if (TextUtils.isEmpty(Email)) {  //check email matching to format
            email.setError(getString(R.string.user_email));
            email.requestFocus();
            cancel = true;
        } else if (!isEmailValid(Email)) {
            email.setError(getString(R.string.valid_email));
            email.requestFocus();
            cancel = true;
        }
        if (TextUtils.isEmpty(password_text)) {
            password.setError(getString(R.string.enter_password));
            password.requestFocus();
            cancel = true;
        }

        // Only a fully valid form reaches the network; the progress dialog is created per request
        // and closed in both callbacks.
        if (cancel == false) {
            // A new ApiInterface proxy is created for each request from ApiClient's client.
            ApiInterface apiinterface = ApiClient.getClient().create(ApiInterface.class);
            progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("Loading please wait...");
            progressDialog.show();
            Call<LoginModel> call = apiinterface.getLoginDetails(Email,password_text);
            call.enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                    progressDialog.dismiss();
                    // body() is null for a non-success HTTP status; in that case the dialog closes
                    // and nothing else happens.
                    LoginModel loginModel = response.body();
                    if (loginModel != null) {
                        String msg = loginModel.getMessage();
                        try {
                                // All fields are read before branching. If getResponse() returns
                                // null, the exception lands in the catch, which shows the server
                                // message instead of navigating.
                                int user_id = loginModel.getResponse().getUid();
                                String userName = loginModel.getResponse().getName();
                                String userEmail = loginModel.getResponse().getEmail();
                                String countryCode = loginModel.getResponse().getCountry_code();
                                String phoneNo = loginModel.getResponse().getPhone();
                                // The message text picks the path. "OtpSend" (any case) sends the
                                // user to OtpActivity with the account details and a check marker
                                // naming this screen, without finishing, so back returns here. Any
                                // other message counts as a completed login.
                                if (msg.equalsIgnoreCase("OtpSend")){
                                    Toast.makeText(LoginActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(LoginActivity.this, OtpActivity.class);
                                    // The numeric id travels as a String extra, so 42 becomes
                                    // "42".
                                    intent.putExtra("uid", String.valueOf(user_id));
                                    intent.putExtra("userName", userName);
                                    intent.putExtra("UserEmail", userEmail);
                                    intent.putExtra("countryCode", countryCode);
                                    intent.putExtra("phoneNo", phoneNo);
                                    intent.putExtra("check", "LoginActivity");
                                    startActivity(intent);
                                }
                                else {
                                    Toast.makeText(LoginActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                                    // The session is stored before HomeActivity starts, and finish
                                    // removes the login screen from the back stack.
                                    sessionUser.CreateLoginSession(user_id,userName,userEmail,phoneNo,countryCode);
                                    Intent intent = new Intent(LoginActivity.this,HomeActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                        } catch (Exception ex) {
                            Toast.makeText(LoginActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginModel> call, Throwable t) {
                    // Transport failures, such as no connection or an unreadable reply, all show
                    // the same connectivity toast.
                    progressDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public boolean isEmailValid(String email) {
        return Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$")
                .matcher(email)
                .matches();
    }

    private void ForgotPassword() {
        // Each tap builds a new dialog, so its views and listeners belong to that dialog only.
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // custom dialog
                final Dialog dialog = new Dialog(LoginActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.forgot_dialoge);
                // A back press or an outside touch can close it without sending anything.
                dialog.setCancelable(true);
                dialog.show();
                final ImageView dialoge_cross=dialog.findViewById(R.id.dialoge_cross);
                final EditText dialoge_email=dialog.findViewById(R.id.dialoge_email);
                Button send_request=dialog.findViewById(R.id.send_request);
                send_request.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the login form, this email is trimmed before the same empty and
                        // format checks.
                        String Email = dialoge_email.getText().toString().trim();
                        Boolean cancel = false;
                        if (TextUtils.isEmpty(Email)) {  //check email matching to rule
                            dialoge_email.setError(getString(R.string.user_email));
                            dialoge_email.requestFocus();
                            cancel = true;
                        } else if (!isEmailValid(Email)) {
                            dialoge_email.setError(getString(R.string.valid_email));
                            dialoge_email.requestFocus();
                            cancel = true;
                        }
                        if (cancel == false) {
                            // The request starts before the dialog closes; the reply appears as a
                            // toast on the activity, not in the dialog.
                            sendPasswordToMain(Email);
                            dialog.dismiss();
                        }
                    }
                });

                dialoge_cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });
    }


    private void sendPasswordToMain(String email) {
        ApiInterface apiinterface = ApiClient.getClient().create(ApiInterface.class);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading please wait...");
        progressDialog.show();

        // Sends only the address; whatever message the server returns is shown unchanged.
        Call<ForgotPasswordModel> call = apiinterface.forgotPassword(email);
        call.enqueue(new Callback<ForgotPasswordModel>() {
            @Override
            public void onResponse(Call<ForgotPasswordModel> call, Response<ForgotPasswordModel> response) {
                try {
                    // Dismissed first, so the progress dialog closes even when the body is null
                    // and getMessage throws; that case ends in the catch with a generic toast.
                    progressDialog.dismiss();
                    ForgotPasswordModel forgotPasswordModel = response.body();
                    String msg=forgotPasswordModel.getMessage();
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }




    /**
     * Asks the Graph API for the current user's id, name, email and large picture using the given
     * token; the answer arrives asynchronously in onCompleted.
     */
    private void getUserProfile(AccessToken currentAccessToken){
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        try {
                            // A null object means the Graph call returned no data. It is reported
                            // as a failed login, and the backend is not contacted.
                            if (object == null) {
                                Toast.makeText(LoginActivity.this, "Facebook Login Failed", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Each field falls back to "Not found" when absent, so a user who
                            // shares no email still goes ahead with that placeholder in fbemail.
                            if (object.has("id")) {
                                fbId = object.getString("id");
                            }else {
                                fbId = "Not found";
                            }
                            if (object.has("name")) {
                                fbname = object.getString("name");
                            }else {
                                fbname = "Not found";
                            }
                            if (object.has("email")) {
                                fbemail = object.getString("email");
                            }else {
                                fbemail = "Not found";
                            }
                            // The profile picture address is built from fbId, not read from the
                            // picture field the request asks for.
                            fbprofilrpic = "https://graph.facebook.com/" + fbId + "/picture?type=large";

                            Random random = new Random();
                            // nextInt(4999999) gives 0 to 4999998, so adding 1 yields 1 to
                            // 4999999; a draw of 0 becomes 1.
                            user_idRandom = random.nextInt(4999999) + 1;
                            uid=String.valueOf(user_idRandom);

                             // Only id, name and uid are passed, and fbemail is not sent at this
                             // stage; the backend status decides whether email and phone are
                             // collected next.
                             SendFbDetails(fbId,fbname,uid);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // The fields parameter limits which profile keys the Graph response contains.
        parameters.putString("fields", "id,name,email,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void openNesInfoDialog(String fbId, String fbname, String firstnameVal, String lastNameVal, String phoneNoVal, String fbprofilrpic) {
        final Dialog dialogc = new Dialog(LoginActivity.this);
        dialogc.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogc.setContentView(R.layout.fbnesdetails);
        dialogc.show();
        dialogc.setCancelable(false);
        final EditText tv_email=dialogc.findViewById(R.id.tv_email);
        final EditText tv_phone=dialogc.findViewById(R.id.tv_phone);
        Button btn_cancel=dialogc.findViewById(R.id.btn_cancel);
        Button btn_proceed=dialogc.findViewById(R.id.btn_proceed);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(LoginActivity.this, "Facebook Login Canceled", Toast.LENGTH_SHORT).show();
                LoginManager.getInstance().logOut();
                dialogc.dismiss();
            }
        });
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tv_emailVal=tv_email.getText().toString().trim();
                String tv_phoneVal=tv_phone.getText().toString().trim();
                if (TextUtils.isEmpty(tv_emailVal)) {
                    tv_email.setError("Enter Valid Email");
                    tv_email.requestFocus();
                    return;
                } else if (!isEmailValid(tv_emailVal)) {
                    tv_email.setError(getString(R.string.valid_email));
                    tv_email.requestFocus();
                    return;
                }
                else if (TextUtils.isEmpty(tv_phoneVal)) {
                    tv_phone.setError("Indian User Enter 10 digit mobile no");
                    tv_phone.requestFocus();
                    return;
                }
                else if (!isValidPhoneNumber(tv_phoneVal)) {
                    tv_phone.setError("Enter Valid Phone Number");
                    tv_phone.requestFocus();
                    return;
                }
            }
        });

    }

    /**
     * Returns false for blank input up to 10 characters long. Anything else must fully match
     * Android's Patterns.PHONE, which accepts digits with spaces, dashes or dots, an optional
     * plus-prefixed country part and an optional parenthesised area code. Length is not otherwise
     * checked, so "12-34" passes.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        if (phoneNumber.trim().equals("") && phoneNumber.length() <= 10) {
            return false;
        } else {
            Pattern pattern = Patterns.PHONE;
            return pattern.matcher(phoneNumber).matches();
        }
    }


    /**
     * First registration attempt for a Facebook user, sent with empty email and phone. On status
     * "success" the profile is saved and HomeActivity opens; on "error" a dialog collects the
     * missing details.
     */
    private void SendFbDetails(String fbId, String fbname, String uid) {
        ApiInterface apiinterface = ApiClient.getClient().create(ApiInterface.class);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading please wait...");
        progressDialog.show();
        Call<FbRegisterModel> call = apiinterface.sendFbDetails(fbId,fbname,uid,"","");
        call.enqueue(new Callback<FbRegisterModel>() {
            @Override
            public void onResponse(Call<FbRegisterModel> call, Response<FbRegisterModel> response) {
                // Dismissed before the body is inspected, so the progress dialog closes on every
                // reply.
                progressDialog.dismiss();
                // A null body, as with an HTTP error status, only closes the progress dialog.
                FbRegisterModel fbRegisterModel = response.body();
                if (fbRegisterModel != null) {
                    String msg = fbRegisterModel.getMessage();
                    try {
                        // A null status throws into the catch, which shows the server message.
                        String status = fbRegisterModel.getStatus();
                       if (status.equalsIgnoreCase("success")){
                           String userName = fbRegisterModel.getResponse().getName();
                           int user_id = fbRegisterModel.getResponse().getUid();
                           String phoneNo = fbRegisterModel.getResponse().getPhone();
                           String userEmail = fbRegisterModel.getResponse().getEmail();
                           fbRegisterModel.getResponse().getWallet();
                           // Saves the picture address kept in fbprofilrpic together with the
                           // server's name, email, phone and id before navigating.
                           sessionUser.SaveFbProfile(fbprofilrpic,userName, userEmail,phoneNo,user_id);
                           if (fbRegisterModel.getStatus().equalsIgnoreCase("success")) {
                               Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                               startActivity(intent);
                               finish();
                           }
                           Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                       }
                       else if (status.equalsIgnoreCase("error")){
                           // not registered yet: ask for email and phone before completing
                           final Dialog dialogc = new Dialog(LoginActivity.this);
                           dialogc.requestWindowFeature(Window.FEATURE_NO_TITLE);
                           dialogc.setContentView(R.layout.fbnesdetails);
                           dialogc.show();
                           // Not cancelable, so the user must either proceed or cancel. Cancel
                           // also logs out of the Facebook SDK, which clears the token from this
                           // attempt.
                           dialogc.setCancelable(false);
                           final EditText tv_email=dialogc.findViewById(R.id.tv_email);
                           final EditText tv_phone=dialogc.findViewById(R.id.tv_phone);
                           Button btn_cancel=dialogc.findViewById(R.id.btn_cancel);
                           Button btn_proceed=dialogc.findViewById(R.id.btn_proceed);
                           btn_cancel.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   Toast.makeText(LoginActivity.this, "Facebook Login Canceled", Toast.LENGTH_SHORT).show();
                                   LoginManager.getInstance().logOut();
                                   dialogc.dismiss();
                               }
                           });
                           // Checks run in order: email empty, email format, phone empty, phone
                           // format. The first failure marks its field and returns, leaving the
                           // dialog open for correction.
                           btn_proceed.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   String tv_emailVal=tv_email.getText().toString().trim();
                                   String tv_phoneVal=tv_phone.getText().toString().trim();
                                   if (TextUtils.isEmpty(tv_emailVal)) {
                                       tv_email.setError("Enter Valid Email");
                                       tv_email.requestFocus();
                                       return;
                                   } else if (!isEmailValid(tv_emailVal)) {
                                       tv_email.setError(getString(R.string.valid_email));
                                       tv_email.requestFocus();
                                       return;
                                   }
                                   else if (TextUtils.isEmpty(tv_phoneVal)) {
                                       tv_phone.setError("Indian User Enter 10 digit mobile no");
                                       tv_phone.requestFocus();
                                       return;
                                   }
                                   else if (!isValidPhoneNumber(tv_phoneVal)) {
                                       tv_phone.setError("Enter Valid Phone Number");
                                       tv_phone.requestFocus();
                                       return;
                                   }

                                   // Resubmits with the fbId, fbname and uid captured from this
                                   // method's parameters. The backend therefore sees the same
                                   // random uid as in the first attempt, now together with email
                                   // and phone.
                                   SendFbDetailscomplet(fbId,fbname,uid,tv_emailVal,tv_phoneVal);
                                   dialogc.dismiss();
                               }
                           });
                       }

                    } catch (Exception ex) {
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<FbRegisterModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second registration attempt, carrying the collected email and phone. It handles "success"
     * the same way as SendFbDetails, but "error" now ends with a toast and no further dialog.
     */
    private void SendFbDetailscomplet(String fbId, String fbname, String uid, String tv_emailVal, String tv_phoneVal) {
        ApiInterface apiinterface = ApiClient.getClient().create(ApiInterface.class);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading please wait...");
        progressDialog.show();
        Call<FbRegisterModel> call = apiinterface.sendFbDetails(fbId,fbname,uid,tv_emailVal,tv_phoneVal);
        call.enqueue(new Callback<FbRegisterModel>() {
            @Override
            public void onResponse(Call<FbRegisterModel> call, Response<FbRegisterModel> response) {
                progressDialog.dismiss();
                FbRegisterModel fbRegisterModel = response.body();
                if (fbRegisterModel != null) {
                    String msg = fbRegisterModel.getMessage();
                    try {
                        String status = fbRegisterModel.getStatus();
                        if (status.equalsIgnoreCase("success")){
                            String userName = fbRegisterModel.getResponse().getName();
                            int user_id = fbRegisterModel.getResponse().getUid();
                            String phoneNo = fbRegisterModel.getResponse().getPhone();
                            String userEmail = fbRegisterModel.getResponse().getEmail();
                            fbRegisterModel.getResponse().getWallet();
                            sessionUser.SaveFbProfile(fbprofilrpic,userName, userEmail,phoneNo,user_id);
                            if (fbRegisterModel.getStatus().equalsIgnoreCase("success")) {
                                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                        else if (status.equalsIgnoreCase("error")){
                            Toast.makeText(LoginActivity.this, "Somthing went wrong", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<FbRegisterModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Dismissing here covers a request still in flight when the screen closes; progressDialog is
     * null if no request was ever made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later answer then finds its dialog closed and the window released.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to callbackManager lets the Facebook SDK finish login; without it the
        // callback registered in onCreate never receives onSuccess, onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For each signing certificate of the named package, hashes its bytes with SHA and logs the
     * Base64 digest under the KeyHash tag; this is the key-hash form the Facebook SDK checks app
     * signatures against. A missing package or digest algorithm is caught and ignored, so nothing
     * is logged.
     */
    public void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.example.admin.games", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

    }

}
