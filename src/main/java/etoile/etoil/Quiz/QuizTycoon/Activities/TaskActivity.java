/*
 * Shows the server's task text for the signed-in user. On creation it checks the connection, reads
 * the uid from the session and fetches the task once. It fills a single TextView when the reply
 * arrives. Offline, only a toast is shown and the text view keeps its layout content. A progress
 * dialog covers the request and closes on both a reply and a failure; nothing here retries or
 * refreshes.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.Models.TaskModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Task & Earn: shows the server's task for the user.
 */
public class TaskActivity extends AppCompatActivity {

    /**
     * Written only from the reply callback, and only when the reply carries task text.
     */
    private TextView taskText;
    private CheckNetwork checkNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        taskText = findViewById(R.id.taskText);
        checkNetwork = new CheckNetwork(this);
        if (checkNetwork.isNetworkAvailable()) {
            // The uid is read at the moment the screen is created; recreating the activity runs
            // onCreate again and fetches again.
            getTaskMessage(new SessionManager(this).getUserDetails().get(SessionManager.KEY_UID));
        } else {
            Toast.makeText(this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getTaskMessage(String uid) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading please wait...");
        progressDialog.show();
        apiInterface.getTaskMessage(uid).enqueue(new Callback<TaskModel>() {
            @Override
            public void onResponse(Call<TaskModel> call, Response<TaskModel> response) {
                progressDialog.dismiss();
                TaskModel taskModel = response.body();
                // Both the body and its text must be non-null; otherwise, as with a non-2xx reply,
                // the view keeps what the layout set.
                if (taskModel != null && taskModel.getResponse() != null) {
                    taskText.setText(taskModel.getResponse());
                }
            }

            @Override
            public void onFailure(Call<TaskModel> call, Throwable t) {
                // Only the dialog closes; the screen stays with its layout text and no message.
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
