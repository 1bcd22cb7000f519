/*
 * Lets a signed-in user change their password. The submit click checks the three fields and the
 * connection through CheckNetwork. It then sends the session's user id with the old and new
 * passwords through the Retrofit ApiInterface. The uid is read once when the screen opens and kept
 * in a field, so every submit on this screen uses that value. A progress dialog covers the
 * request; when the reply's status is "success" in any letter case the screen closes, and
 * otherwise it stays open behind the server's message toast.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.Models.ChangePasswordModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the user's password: the old one, the new one and the new one again.
 */
public class ChangePassword extends AppCompatActivity {

    /**
     * conform_password holds the repeated new password; it is only compared with new_password and
     * is never sent.
     */
    private EditText old_password, new_password, conform_password;
    private String uid;
    private CheckNetwork checkNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        old_password = findViewById(R.id.old_password);
        new_password = findViewById(R.id.new_password);
        conform_password = findViewById(R.id.conform_password);
        Button submit = findViewById(R.id.submit);

        // Read once here and reused for every submit; a later change to the session is not seen
        // until the screen is created again.
        uid = new SessionManager(this).getUserDetails().get(SessionManager.KEY_UID);
        checkNetwork = new CheckNetwork(this);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = old_password.getText().toString();
                String newPassword = new_password.getText().toString();
                // All three checks run even after one fails, so every bad field shows its error at
                // once; cancel only blocks the request.
                boolean cancel = false;
                if (TextUtils.isEmpty(oldPassword)) {
                    old_password.setError(getString(R.string.enter_password));
                    cancel = true;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    new_password.setError(getString(R.string.enter_password));
                    cancel = true;
                }
                // Exact, case-sensitive comparison with no trimming. Example: new "abc" and
                // confirm "abd" mark the confirm field. Two empty fields match, so that case is
                // caught only by the empty check above.
                if (!newPassword.equals(conform_password.getText().toString())) {
                    conform_password.setError(getString(R.string.pass_not_match));
                    cancel = true;
                }
                if (!cancel) {
                    // The request is made only when a network is connected; otherwise only a toast
                    // is shown and the fields keep their text.
                    if (checkNetwork.isNetworkAvailable()) {
                        SubmitChangePassword(oldPassword, newPassword);
                    } else {
                        Toast.makeText(ChangePassword.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void SubmitChangePassword(String oldPassword, String newPassword) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // A new dialog is made for each request and dismissed in both callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading please wait...");
        progressDialog.show();
        apiInterface.SubmitChangePassword(uid, oldPassword, newPassword).enqueue(new Callback<ChangePasswordModel>() {
            @Override
            public void onResponse(Call<ChangePasswordModel> call, Response<ChangePasswordModel> response) {
                // Dismissed first, so the dialog closes whatever the reply holds.
                progressDialog.dismiss();
                // Retrofit gives a null body for a non-2xx reply, and then nothing is shown.
                ChangePasswordModel changePasswordModel = response.body();
                if (changePasswordModel != null) {
                    // The "" + prefix turns a null message into the text "null" rather than
                    // passing null to the toast.
                    Toast.makeText(ChangePassword.this, "" + changePasswordModel.getMessage(), Toast.LENGTH_SHORT).show();
                    // The constant comes first, so a null status compares false; "SUCCESS" also
                    // counts.
                    if ("success".equalsIgnoreCase(changePasswordModel.getStatus())) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordModel> call, Throwable t) {
                // Only the dialog is closed; no message is shown, and the user can submit again.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; super's result is still returned for every
        // item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
