/*
 * Lets the user change their display name. onCreate fills the field from the session's stored
 * details. The save click trims the text, checks that it is non-empty and that a network is
 * connected, then posts the uid and the name. The user map read in onCreate supplies both the uid
 * for the request and the other details used when the session is written again. On a success
 * status the login session is recreated with the new name and the screen closes.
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
import etoile.etoil.Quiz.QuizTycoon.Models.EditProfileModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the user's name; the session keeps the new name once the server has saved it.
 */
public class EditProgile extends AppCompatActivity {

    private EditText userName;
    private SessionManager sessionManager;
    /**
     * Snapshot of the session taken in onCreate; the request and the session rewrite both read
     * from it rather than from the session again.
     */
    private HashMap<String, String> user;
    private CheckNetwork checkNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userName = findViewById(R.id.userName);
        Button save = findViewById(R.id.save);
        sessionManager = new SessionManager(this);
        user = sessionManager.getUserDetails();
        userName.setText(user.get(SessionManager.KEY_USERNAME));
        checkNetwork = new CheckNetwork(this);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so "   " counts as empty, and "  Tycoon " is sent and stored as
                // "Tycoon".
                String name = userName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    userName.setError(getString(R.string.user_name));
                } else if (checkNetwork.isNetworkAvailable()) {
                    saveProfileEdit(name);
                } else {
                    Toast.makeText(EditProgile.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * name is final because the callback uses it to write the session after the reply.
     */
    private void saveProfileEdit(final String name) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading please wait...");
        progressDialog.show();
        // Taken from the same snapshot as the other details, so the rewritten session keeps the
        // uid the request was made with.
        final String uid = user.get(SessionManager.KEY_UID);
        apiInterface.saveProfileEdit(uid, name).enqueue(new Callback<EditProfileModel>() {
            @Override
            public void onResponse(Call<EditProfileModel> call, Response<EditProfileModel> response) {
                progressDialog.dismiss();
                EditProfileModel editProfileModel = response.body();
                if (editProfileModel != null) {
                    Toast.makeText(EditProgile.this, "" + editProfileModel.getMessage(), Toast.LENGTH_SHORT).show();
                    if ("success".equalsIgnoreCase(editProfileModel.getStatus())) {
                        // The stored uid must be a decimal integer string such as "42";
                        // Integer.parseInt throws on null or non-digits. Email, mobile number and
                        // country code come back unchanged from the snapshot, so only the name
                        // differs.
                        sessionManager.CreateLoginSession(Integer.parseInt(uid), name, user.get(SessionManager.KEY_USEREMAIL),
                                user.get(SessionManager.KEY_USER_MOBILENO), user.get(SessionManager.KEY_USER_COUNTRY_CODE));
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<EditProfileModel> call, Throwable t) {
                // Only the dialog closes; the typed name stays in the field and the session is
                // unchanged.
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
