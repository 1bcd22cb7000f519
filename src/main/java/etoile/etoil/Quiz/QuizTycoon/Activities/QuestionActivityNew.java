/*
 * Fetches one quiz round for the signed-in user, shows its questions one at a time, and sends the
 * chosen answers back after the last one. onCreate reads the user id from the session and, if the
 * network check passes, calls SetQuezQuestionAnswer. Its callback fills mList and shows the first
 * question through SetQuestion. Tapping an option only records its text in UserAns and sets
 * checkUserAns. Each Next tap stores the current question and answer as a row through DBManager
 * and advances the static arrayPos, then either shows the next question or reads every stored row
 * back as JSON and posts it with SendAnswer.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.DatabaseForQuestions.DBManager;
import etoile.etoil.Quiz.QuizTycoon.Models.QuizAnsSendModel;
import etoile.etoil.Quiz.QuizTycoon.Models.QuizContextModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionActivityNew extends AppCompatActivity implements View.OnClickListener {

    private DBManager dbManager;
    /**
     * Round id from the fetch reply; stored with every answered row and sent again with the answer
     * list.
     */
    private String ContextId;
    private TextView option1;
    private LinearLayout questionLayout;
    private RelativeLayout nodata;

    private ScrollView scroll;
    private TextView option2;
    private TextView option3;
    private TextView option4;
    private TextView ques;
    private TextView Qno1;
    private Button next;
    /**
     * Text of the option last tapped, not its position; AfterNextClivk maps it back to an answerN
     * key by comparing it with the stored option texts.
     */
    private String UserAns;
    private String uid;

    private SessionManager sessionManager;

    /**
     * Index into mList of the question on screen. It is static, so every instance of this activity
     * shares it, and it keeps its value until onDestroy sets it back to 0.
     */
    public static int arrayPos = 0;
    private boolean check;
    private CheckNetwork checkNetwork;
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    /**
     * True only after an option is tapped for the current question. AfterNextClivk clears it on
     * each advance, so the answer from the previous question cannot be carried into the next one.
     */
    private boolean checkUserAns = false;
    /**
     * Fields for the question on screen, copied from mList by SetQuestion and written to the local
     * table on Next.
     */
    String type;
    String Question;
    String Option1;
    String Option2;
    String Option3;
    String Option4;
    int Qno;
    String QuizId;

    /**
     * Questions of the current round in server order, filled by the fetch callback.
     */
    private ArrayList<QuizContextModel.Quiz_info> mList = new ArrayList<>();
    /**
     * JSON answers built from the local table; cleared before each rebuild when the last question
     * is passed.
     */
    List<JSONObject> list = new ArrayList<>();

    YouTubePlayerView youTubePlayerView;
    YouTubePlayer.OnInitializedListener onInitializedListener;

    String[] video = {"W4hTJybfU7s"};
    Vector<YouTubeVideos> youtubeVideos = new Vector<YouTubeVideos>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionlayout_new);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbManager = new DBManager(QuestionActivityNew.this);
        // Opened before any click can reach AfterNextClivk, which writes through it; closed in
        // onDestroy.
        dbManager.open();

        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);
        Qno1 = findViewById(R.id.Qno);
        next = findViewById(R.id.next);
        ques = findViewById(R.id.ques);
        questionLayout = findViewById(R.id.questionLayout);
        nodata = findViewById(R.id.nodata);
        scroll = findViewById(R.id.scroll);

        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
        next.setOnClickListener(this);

        sessionManager = new SessionManager(this);
        HashMap<String, String> userDetails = sessionManager.getUserDetails();
        // If the session holds no details, uid stays null and is still passed to the fetch.
        if (userDetails != null && userDetails.size() > 0) {
            uid = userDetails.get("uId");
        }
        checkNetwork=new CheckNetwork(QuestionActivityNew.this);
        // The network is checked once here. If it is off, the alert is shown and nothing is
        // fetched, and both alert buttons only close the dialog.
        check=checkNetwork.isNetworkAvailable();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Check Internet Connection").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        if(check){
            SetQuezQuestionAnswer(uid);
        }else {
            alert.show();
        }
    }

    /**
     * Fetches the round asynchronously with Retrofit, whose callbacks run on the main thread on
     * Android, so they can touch views directly. A progress dialog covers the wait and is
     * dismissed on both success and failure.
     */
    private void SetQuezQuestionAnswer(String uid) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressDialog = new ProgressDialog(QuestionActivityNew.this);
        progressDialog.setMessage("Loading please wait...");
        progressDialog.show();
        Call<QuizContextModel> call = apiInterface.getQuizContext(uid);
        call.enqueue(new Callback<QuizContextModel>() {
            @Override
            public void onResponse(Call<QuizContextModel> call, Response<QuizContextModel> response) {
                progressDialog.dismiss();
                QuizContextModel quizContextModel = response.body();

                // A null body, as Retrofit gives for a non-2xx reply, only dismisses the dialog
                // and leaves the views unchanged, with no message.
                if (quizContextModel != null) {
                    try {
                        if (quizContextModel.getResponse() != null) {
                            scroll.setVisibility(View.VISIBLE);
                            questionLayout.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                            ContextId = quizContextModel.getResponse().getContext_id();
                            List<QuizContextModel.Quiz_info> quizContextlist = quizContextModel.getResponse().getQuiz_info();
                            // An empty or missing quiz_info list still shows the question layout,
                            // but no question text is filled in.
                            if (quizContextlist != null && quizContextlist.size() > 0) {
                                mList.addAll(quizContextlist);

                                if (mList != null && mList.size() > 0) {
                                    SetQuestion(mList);
                                }

                            }
                        } else {
                            scroll.setVisibility(View.GONE);
                            questionLayout.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<QuizContextModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(QuestionActivityNew.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Resets the shared state that the next launch depends on: arrayPos returns to 0 because it is
     * static, and the local answer table is deleted so a new round does not send old rows.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mList.clear();
        arrayPos = 0;
        dbManager.deleteTable();
        dbManager.close();
        // A later answer then finds its dialog closed and the window released.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Copies the question at arrayPos into the fields and the views. type is read outside the try,
     * so an out-of-range arrayPos throws to the caller instead of being caught; both callers check
     * the bounds first.
     */
    private void SetQuestion(ArrayList<QuizContextModel.Quiz_info> mList) {
        type = mList.get(arrayPos).getType();
        try {
            Question = mList.get(arrayPos).getQuestion();
            Option1 = mList.get(arrayPos).getAnswer1();
            Option2 = mList.get(arrayPos).getAnswer2();
            Option3 = mList.get(arrayPos).getAnswer3();
            Option4 = mList.get(arrayPos).getAnswer4();

            Qno = mList.get(arrayPos).getQuesion_no();
            QuizId = mList.get(arrayPos).get_id();

            ques.setText(Question);
            option1.setText(Option1);
            option2.setText(Option2);
            option3.setText(Option3);
            option4.setText(Option4);
            // Shows the question number from the server, e.g. 3 becomes "Q 3.".
            Qno1.setText("Q " + Qno + ".");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Each option case highlights the tapped option, resets the other three to the plain
        // background with black text, and records the tapped text. A second tap only changes the
        // pick; nothing is stored until Next.
        switch (view.getId()) {

            case R.id.option1:
                option1.setBackgroundResource(R.drawable.greenbuttionback);
                option1.setTextColor(Color.parseColor("#FFFFFF"));
                option2.setBackgroundResource(R.drawable.referral_code_background);
                option2.setTextColor(Color.parseColor("#000000"));
                option3.setBackgroundResource(R.drawable.referral_code_background);
                option3.setTextColor(Color.parseColor("#000000"));
                option4.setBackgroundResource(R.drawable.referral_code_background);
                option4.setTextColor(Color.parseColor("#000000"));

                UserAns = option1.getText().toString();
                checkUserAns = true;
                break;
            case R.id.option2:
                option2.setBackgroundResource(R.drawable.greenbuttionback);
                option2.setTextColor(Color.parseColor("#FFFFFF"));
                option1.setBackgroundResource(R.drawable.referral_code_background);
                option1.setTextColor(Color.parseColor("#000000"));
                option3.setBackgroundResource(R.drawable.referral_code_background);
                option3.setTextColor(Color.parseColor("#000000"));
                option4.setBackgroundResource(R.drawable.referral_code_background);
                option4.setTextColor(Color.parseColor("#000000"));

                UserAns = option2.getText().toString();
                checkUserAns = true;
                break;
            case R.id.option3:
                option3.setBackgroundResource(R.drawable.greenbuttionback);
                option3.setTextColor(Color.parseColor("#FFFFFF"));
                option1.setBackgroundResource(R.drawable.referral_code_background);
                option1.setTextColor(Color.parseColor("#000000"));
                option2.setBackgroundResource(R.drawable.referral_code_background);
                option2.setTextColor(Color.parseColor("#000000"));
                option4.setBackgroundResource(R.drawable.referral_code_background);
                option4.setTextColor(Color.parseColor("#000000"));

                UserAns = option3.getText().toString();
                checkUserAns = true;
                break;
            case R.id.option4:
                option4.setBackgroundResource(R.drawable.greenbuttionback);
                option4.setTextColor(Color.parseColor("#FFFFFF"));
                option1.setBackgroundResource(R.drawable.referral_code_background);
                option1.setTextColor(Color.parseColor("#000000"));
                option2.setBackgroundResource(R.drawable.referral_code_background);
                option2.setTextColor(Color.parseColor("#000000"));
                option3.setBackgroundResource(R.drawable.referral_code_background);
                option3.setTextColor(Color.parseColor("#000000"));

                UserAns = option4.getText().toString();
                checkUserAns = true;
                break;

            case R.id.next:
                AfterNextClivk();
                break;
        }
    }

    /**
     * Runs on Next. It needs an option chosen for this question and a non-empty UserAns; otherwise
     * it only shows a toast and nothing advances.
     */
    private void AfterNextClivk() {

        if (UserAns != null && UserAns.length() > 0 && checkUserAns) {

            // While arrayPos is inside the list, the current question is new, so a full row is
            // inserted. The update branch, keyed by question number, changes only the stored
            // answer.
            if (arrayPos < mList.size()) {
                dbManager.insert(Qno, Question, Option1, Option2, Option3, Option4, UserAns, type, ContextId, QuizId);
            } else {
                dbManager.update(Qno, UserAns);
            }
            // Advances first and decides afterwards. In a 3-question round, passing index 2 makes
            // arrayPos 3, which equals the size and takes the send path.
            arrayPos++;

            if (arrayPos > 0) {
                // Clearing the flag and the highlight means a new tap is needed before the next
                // Next is accepted.
                checkUserAns = false;
                option3.setBackgroundResource(R.drawable.referral_code_background);
                option3.setTextColor(Color.parseColor("#000000"));
                option1.setBackgroundResource(R.drawable.referral_code_background);
                option1.setTextColor(Color.parseColor("#000000"));
                option2.setBackgroundResource(R.drawable.referral_code_background);
                option2.setTextColor(Color.parseColor("#000000"));
                option4.setBackgroundResource(R.drawable.referral_code_background);
                option4.setTextColor(Color.parseColor("#000000"));

                if (mList != null && arrayPos < mList.size()) {

                    SetQuestion(mList);
                } else {
                    // Every stored row is read back, so the answer list follows the table
                    // contents, not mList.
                    Cursor cu = dbManager.getData();
                    list.clear();

                    if (cu.moveToFirst()) {
                        while (!cu.isAfterLast()) {
                            String quizid = cu.getString(cu.getColumnIndexOrThrow("quizid"));
                            String typeQ = cu.getString(cu.getColumnIndexOrThrow("type"));
                            String op1 = cu.getString(cu.getColumnIndexOrThrow("option1"));
                            String op2 = cu.getString(cu.getColumnIndexOrThrow("option2"));
                            String op3 = cu.getString(cu.getColumnIndexOrThrow("option3"));
                            String op4 = cu.getString(cu.getColumnIndexOrThrow("option4"));
                            String uAns = cu.getString(cu.getColumnIndexOrThrow("user_answer"));

                            JSONObject jsonObject = new JSONObject();

                            try {
                                jsonObject.put("quiz_id", quizid);

                                // Range questions send the answer text as it is. Multiple-choice
                                // answers send the key of the first option whose text equals the
                                // stored answer: an answer equal to option3 becomes answer3. Any
                                // other type, or a multiple answer that matches no option, gets no
                                // answer key but still gets quiz_id and type.
                                if (typeQ.equalsIgnoreCase("range")) {
                                    jsonObject.put("answer", uAns);
                                } else if (uAns.equals(op1) && typeQ.equalsIgnoreCase("multiple")) {
                                    jsonObject.put("answer", "answer1");
                                } else if (uAns.equals(op2) && typeQ.equalsIgnoreCase("multiple")) {
                                    jsonObject.put("answer", "answer2");
                                } else if (uAns.equals(op3) && typeQ.equalsIgnoreCase("multiple")) {
                                    jsonObject.put("answer", "answer3");
                                } else if (uAns.equals(op4) && typeQ.equalsIgnoreCase("multiple")) {
                                    jsonObject.put("answer", "answer4");
                                }

                                jsonObject.put("type", typeQ);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Added even if a put threw, so each row yields exactly one object.
                            list.add(jsonObject);
                            cu.moveToNext();
                        }
                    }
                    // The cursor is closed before the network call; the list already holds the
                    // values read from it.
                    cu.close();
                    SendAnswer(list);
                }
            }

        } else {
            Toast.makeText(this, "Select Answer First To Move Next", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the answer list with the user and round ids. Any parsed reply, error or not, hides the
     * questions and shows the no-data view; an error status also toasts the server message. A null
     * body leaves the last question on screen.
     */
    private void SendAnswer(final List<JSONObject> list) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading please wait...");
        progressDialog.show();

        Call<QuizAnsSendModel> call = apiInterface.sendQuizAns(uid, ContextId, "Hello", list);
        call.enqueue(new Callback<QuizAnsSendModel>() {
            @Override
            public void onResponse(Call<QuizAnsSendModel> call, Response<QuizAnsSendModel> response) {
                progressDialog.dismiss();
                QuizAnsSendModel quizAnsSendModel = response.body();
                if (quizAnsSendModel != null) {
                    try {
                        String status = quizAnsSendModel.getStatus();
                        String msg = quizAnsSendModel.getMessage();
                        if (status != null && status.equalsIgnoreCase("error")) {
                            Toast.makeText(QuestionActivityNew.this, "" + msg, Toast.LENGTH_SHORT).show();
                            scroll.setVisibility(View.GONE);
                            questionLayout.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            scroll.setVisibility(View.GONE);
                            questionLayout.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<QuizAnsSendModel> call, Throwable t) {
                // On failure the screen stays on the last question while arrayPos is already at
                // the list size. A further Next then needs a new option tap, after which it
                // updates the last stored answer and posts the whole list again.
                progressDialog.dismiss();
                Toast.makeText(QuestionActivityNew.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
