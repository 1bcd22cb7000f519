/*
 * Runs one quiz session. It fetches a quiz for the session's user and shows its questions one at a
 * time, each as either a four-option card or a two-thumb range slider. Each answer is saved as a
 * row through DBManager, and when Next passes the last question every stored row is turned into
 * JSON and posted with the quiz context id. The static arrayPos indexes the fetched list mList:
 * Next saves and advances it, while Prev steps back one and reloads a stored row. The update flag
 * then makes the following Next overwrite the row instead of inserting one. onDestroy deletes the
 * table and resets arrayPos, so each session starts empty.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import etoile.etoil.Quiz.QuizTycoon.Adapters.QuestionAdapter;
import etoile.etoil.Quiz.QuizTycoon.Adapters.animationAdapter;
import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.DatabaseForQuestions.DBManager;
import etoile.etoil.Quiz.QuizTycoon.Models.QuizAnsSendModel;
import etoile.etoil.Quiz.QuizTycoon.Models.QuizContextModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the four option views and as QuestionAdapter's listener;
 * the Next and Prev buttons and the slider get anonymous listeners in onCreate.
 */
public class QuestionActivity extends AppCompatActivity implements QuestionAdapter.QuestionAdapterClickListne, View.OnClickListener {
    private Button next, prev;
    /**
     * Latest values of the slider's first and second thumb, kept for the margin check made when
     * the last question is submitted.
     */
    int startValut = 0, EndValue = 0;
    private TextView ques,maxNo,minNo, ques_range, uans_range, option1, option2, option3, option4, txt5, Qno1;
    /**
     * Static, so the values outlive a single instance of this screen; onDestroy sets arrayPos back
     * to 0. Qid holds the position Prev stepped back from and is passed as the id of the row to
     * load.
     */
    public static int arrayPos, Qid;
    int Qno;
    /**
     * ques1 to Type, with QuesNo and UAns, hold the stored row that Prev reloads. UserAns is the
     * pending answer Next saves, and ContextId comes from the fetched quiz and goes out with the
     * submit.
     */
    private String ques1, opt1, opt2, opt3, opt4, Type, UAns, UserAns, Uid, QuesNo, ContextId, QuizId;
    /**
     * check is the latest connectivity result. update is set by Prev, so the next save overwrites
     * the stored row keyed by QuesNo instead of inserting a new one.
     */
    private boolean check, update = false;
    /**
     * Together with Qno and QuizId, these describe the question SetQuestion last showed, and they
     * are the values Next inserts.
     */
    String Question, Option1, Option2, Option3, Option4, type, gameActivity1Extra, gameActivity2Extra;
    /**
     * JSON answers, rebuilt from the table on each submit attempt.
     */
    List<JSONObject> list = new ArrayList<>();
    private CardView card, card_slider_game;
    private RelativeLayout updatesoon, layout, relMain;
    private DBManager dbManager;
    private CheckNetwork checkNetwork;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private Toolbar toolbar;
    private RecyclerView rvAnim1, rvAnim2;
    private TextView textUpdateSoon;
    private ImageView clock;
    /**
     * Drawables handed to animationAdapter for the two scrolling background lists.
     */
    private Integer[] move_image1 = {R.drawable.back_bg, R.drawable.back_bg2, R.drawable.back_bg3};
    private MultiSlider range_slider6;
    /**
     * Required gap between the two slider thumbs on a range question; SetQuestion replaces the
     * default 50 with the question's third option.
     */
    private int MarginValue = 50;
    private CountDownTimer countDownTimer;
    private ValueAnimator animator;


    /**
     * Questions from the server in display order; SetQuezQuestionAnswer appends to it and
     * onDestroy clears it.
     */
    private ArrayList<QuizContextModel.Quiz_info> mList = new ArrayList<>();

    /**
     * Set only once the user picks an option, moves the slider, or reloads a stored answer with
     * Prev. Next refuses to save without it and clears it after each save.
     */
    private boolean checkUserAns = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sessionManager = new SessionManager(this);
        checkNetwork = new CheckNetwork(this);
        // Connectivity is checked here for the load, and again by the Next handler on each tap.
        check = checkNetwork.isNetworkAvailable();
        // Uid stays null when the session has no details, and is still passed to the fetch.
        HashMap<String, String> userDetails = sessionManager.getUserDetails();
        if (userDetails != null && userDetails.size() > 0) {
            Uid = userDetails.get("uId");

        }
        // The database is opened once here and closed in onDestroy; every save, reload and submit
        // read goes through this instance.
        dbManager = new DBManager(this);
        dbManager.open();
        range_slider6 = findViewById(R.id.range_slider6);
        clock = findViewById(R.id.clock);
        minNo = findViewById(R.id.minNo);
        maxNo = findViewById(R.id.maxNo);
        rvAnim1 = findViewById(R.id.rvAnim1);
        rvAnim2 = findViewById(R.id.rvAnim2);
        textUpdateSoon = findViewById(R.id.textUpdateSoon);
        next = findViewById(R.id.next);
        prev = findViewById(R.id.prev);
        ques = findViewById(R.id.ques);
        card = findViewById(R.id. card);
        card_slider_game = findViewById(R.id.card_slider_game);
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);
        txt5 = findViewById(R.id.txt5);
        Qno1 = findViewById(R.id.Qno);
        ques_range = findViewById(R.id.ques_range);
        relMain = findViewById(R.id.relMain);
        uans_range = findViewById(R.id.uans_range);
        updatesoon = findViewById(R.id.updatesoon);
        layout = findViewById(R.id.layout);
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
        gameActivity1Extra = getIntent().getExtras().getString("GameActivity1");
        gameActivity2Extra = getIntent().getStringExtra("GameActivity2");
        // The clock icon spins for as long as the screen is shown.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        animation.setRepeatCount(Animation.INFINITE);
        clock.startAnimation(animation);

        // Both buttons only close the dialog. Nothing here retries the load, so with no connection
        // at start no question is set.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Check Internet Connection")
                .setCancelable(false)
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

        if (check) {
            SetQuezQuestionAnswer(Uid);

        } else {
            alert.show();
        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                check = checkNetwork.isNetworkAvailable();
                if (check) {
                    // An answer counts only if it is non-empty and checkUserAns is set.
                    // onItemClick sets UserAns without the flag, so by itself it does not pass
                    // this check.
                    if (UserAns != null && UserAns.length() > 0 && checkUserAns) {

                        // After Prev, the reloaded row is overwritten, keyed by its stored
                        // question number. arrayPos then steps forward to the question that was
                        // showing before Prev, whose answer is not saved yet. For example, Prev at
                        // arrayPos 3 leaves it at 2, and this Next brings it back to 3 and shows
                        // the fourth question again.
                        if (update) {
                            update = false;
                            int id = Integer.parseInt(QuesNo);
                            dbManager.update(id, UserAns);
                        } else if (arrayPos < mList.size()) {
                            // Stores the whole question with the answer, type, context id and quiz
                            // id, so the submit and Prev can rebuild it from the table alone.
                            dbManager.insert(Qno, Question, Option1, Option2, Option3, Option4, UserAns, type, ContextId, QuizId);
                        } else {
                            // Past the last question (a rejected gap or a failed submit): its row
                            // is updated, not inserted again.
                            dbManager.update(Qno, UserAns);
                        }

                        // arrayPos advances even on the last question, moving past mList's end.
                        // The submit branch below then runs on this tap and on later taps, until
                        // Prev moves it back.
                        arrayPos++;
                        if (arrayPos > 0) {
                            prev.setVisibility(View.VISIBLE);
                        }

                        // Selection and highlight are cleared for the next question. After a
                        // rejected or failed submit, the user has to pick an answer or move the
                        // slider again before Next works.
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

                            // This check uses the type field of the last question shown and the
                            // thumb values from the latest slider move. For example, thumbs at 20
                            // and 60 with MarginValue 50 give a gap of 40 and block the submit.
                            if (type.equalsIgnoreCase("range") && (EndValue-startValut)!=MarginValue) {
                                Toasty.error(QuestionActivity.this, "Margin Between Two Points are "+MarginValue, Toast.LENGTH_SHORT).show();
                            } else {
                                // Every row getData returns becomes one JSON object with quiz_id,
                                // answer and type.
                                Cursor cursor = dbManager.getData();
                                String quizid;
                                // This local type shadows the field for the rest of the block, so
                                // inside the loop it holds each row's stored type.
                                String type;
                                String option_1;
                                String option_2;
                                String option_3;
                                String option_4;
                                String userAns;

                                // With an empty table the loop is skipped and an empty list is
                                // sent.
                                list.clear();
                                if (cursor.moveToFirst()) {
                                    while (!cursor.isAfterLast()) {

                                        quizid = cursor.getString(cursor.getColumnIndexOrThrow("quizid"));
                                        type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                                        option_1 = cursor.getString(cursor.getColumnIndexOrThrow("option1"));
                                        option_2 = cursor.getString(cursor.getColumnIndexOrThrow("option2"));
                                        option_3 = cursor.getString(cursor.getColumnIndexOrThrow("option3"));
                                        option_4 = cursor.getString(cursor.getColumnIndexOrThrow("option4"));
                                        userAns = cursor.getString(cursor.getColumnIndexOrThrow("user_answer"));


                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("quiz_id", quizid);
                                            // Range rows send the stored "start,end" text
                                            // unchanged, such as "20,70". Multiple rows send
                                            // answer1 to answer4 by comparing the stored answer
                                            // with the stored option texts in order. A text shared
                                            // by two options maps to the first one, and an answer
                                            // that matches none leaves the answer key out.
                                            if (type.equalsIgnoreCase("range")) {
                                                jsonObject.put("answer", userAns);
                                            } else {
                                                if ((userAns.equals(option_1)) && (type.equalsIgnoreCase("multiple"))) {
                                                    jsonObject.put("answer", "answer1");

                                                } else if ((userAns.equals(option_2)) && (type.equalsIgnoreCase("multiple"))) {
                                                    jsonObject.put("answer", "answer2");

                                                } else if ((userAns.equals(option_3)) && (type.equalsIgnoreCase("multiple"))) {
                                                    jsonObject.put("answer", "answer3");

                                                } else if ((userAns.equals(option_4)) && (type.equalsIgnoreCase("multiple"))) {
                                                    jsonObject.put("answer", "answer4");

                                                }
                                            }
                                            jsonObject.put("type", type);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // The object is added even if a put threw, so each row
                                        // yields exactly one entry.
                                        list.add(jsonObject);
                                        cursor.moveToNext();
                                    }
                                }
                                cursor.close();
                                // The send is asynchronous and arrayPos stays past the end. A
                                // further Next, after a new selection, rebuilds and resends the
                                // whole list.
                                SendAnswer(list);
                            }
                        }

                    } else {
                        Toasty.error(getApplicationContext(), "Select Answer First To Move Next", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toasty.error(getApplicationContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();

                }
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Prev goes back only one question: the button hides itself after use, and only a
                // later Next shows it again.
                if (arrayPos > 0) {
                    // Qid takes the position before the decrement and is used as the id of the row
                    // to load. From arrayPos 3, row 3 is requested and arrayPos becomes 2.
                    Qid = arrayPos--;
                    update = true;
                    Cursor cursor = dbManager.getDataOnId(Qid);
                    cursor.moveToFirst();

                    checkUserAns = true;
                    QuesNo = cursor.getString(cursor.getColumnIndexOrThrow("qno"));
                    ques1 = cursor.getString(cursor.getColumnIndexOrThrow("question"));
                    opt1 = cursor.getString(cursor.getColumnIndexOrThrow("option1"));
                    opt2 = cursor.getString(cursor.getColumnIndexOrThrow("option2"));
                    opt3 = cursor.getString(cursor.getColumnIndexOrThrow("option3"));
                    opt4 = cursor.getString(cursor.getColumnIndexOrThrow("option4"));
                    UAns = cursor.getString(cursor.getColumnIndexOrThrow("user_answer"));
                    Type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                    cursor.close();
                    prev.setVisibility(View.GONE);

                    // The stored type picks the layout. For a multiple row, the option whose text
                    // equals the stored answer is highlighted.
                    if (Type.equalsIgnoreCase("multiple")) {
                        layout.setVisibility(View.VISIBLE);
                        card.setVisibility(View.VISIBLE);
                        card_slider_game.setVisibility(View.GONE);
                        ques.setText(ques1);
                        option1.setText(opt1);
                        option2.setText(opt2);
                        option3.setText(opt3);
                        option4.setText(opt4);
                        Qno1.setText(QuesNo + ".");
                        if (UAns.equals(opt1)) {
                            option1.setBackgroundResource(R.drawable.greenbuttionback);
                            option1.setTextColor(Color.parseColor("#FFFFFF"));
                            option2.setBackgroundResource(R.drawable.referral_code_background);
                            option2.setTextColor(Color.parseColor("#000000"));
                            option3.setBackgroundResource(R.drawable.referral_code_background);
                            option3.setTextColor(Color.parseColor("#000000"));
                            option4.setBackgroundResource(R.drawable.referral_code_background);
                            option4.setTextColor(Color.parseColor("#000000"));
                        } else if (UAns.equals(opt2)) {
                            option2.setBackgroundResource(R.drawable.greenbuttionback);
                            option2.setTextColor(Color.parseColor("#FFFFFF"));
                            option1.setBackgroundResource(R.drawable.referral_code_background);
                            option1.setTextColor(Color.parseColor("#000000"));
                            option3.setBackgroundResource(R.drawable.referral_code_background);
                            option3.setTextColor(Color.parseColor("#000000"));
                            option4.setBackgroundResource(R.drawable.referral_code_background);
                            option4.setTextColor(Color.parseColor("#000000"));
                        } else if (UAns.equals(opt3)) {
                            option3.setBackgroundResource(R.drawable.greenbuttionback);
                            option3.setTextColor(Color.parseColor("#FFFFFF"));
                            option1.setBackgroundResource(R.drawable.referral_code_background);
                            option1.setTextColor(Color.parseColor("#000000"));
                            option2.setBackgroundResource(R.drawable.referral_code_background);
                            option2.setTextColor(Color.parseColor("#000000"));
                            option4.setBackgroundResource(R.drawable.referral_code_background);
                            option4.setTextColor(Color.parseColor("#000000"));
                        } else if (UAns.equals(opt4)) {
                            option4.setBackgroundResource(R.drawable.greenbuttionback);
                            option4.setTextColor(Color.parseColor("#FFFFFF"));
                            option1.setBackgroundResource(R.drawable.referral_code_background);
                            option1.setTextColor(Color.parseColor("#000000"));
                            option2.setBackgroundResource(R.drawable.referral_code_background);
                            option2.setTextColor(Color.parseColor("#000000"));
                            option3.setBackgroundResource(R.drawable.referral_code_background);
                            option3.setTextColor(Color.parseColor("#000000"));
                        }

                    } else if (Type.equalsIgnoreCase("range")) {
                        layout.setVisibility(View.VISIBLE);
                        card.setVisibility(View.GONE);
                        card_slider_game.setVisibility(View.VISIBLE);
                        ques_range.setText(ques1);
                        txt5.setVisibility(View.VISIBLE);
                        uans_range.setVisibility(View.VISIBLE);
                        uans_range.setText(UAns);
                        minNo.setText(opt1);
                        maxNo.setText(opt2);

                    }
                    // update was set above, so the reloaded answer becomes the pending one and
                    // Next can save it again without a new selection.
                    if (update) {
                        UserAns = UAns;
                        checkUserAns = true;
                    }

                } else {
                    prev.setVisibility(View.GONE);
                    Toasty.error(getApplicationContext(), "This is First Question", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Started once here; the timer restarts itself until onDestroy cancels it.
        setCountDownTime();
        range_slider6.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                // Thumb 0 drives the minimum label and the other thumb drives the maximum label.
                if(thumbIndex==0) {
                    minNo.setText(String.valueOf(value));
                }else {
                    maxNo.setText(String.valueOf(value));
                }
                // Both thumbs are read, so a thumb left where it stands counts as well.
                startValut=multiSlider.getThumb(0).getValue();
                EndValue=multiSlider.getThumb(1).getValue();
                // The answer is stored as "start,end". For example, thumbs at 20 and 70 give
                // "20,70", a gap of 50.
                UserAns = String.valueOf(startValut) + "," + String.valueOf(EndValue);
                checkUserAns = true;

            }
        });

    }
    /**
     * Posts the collected answers for user Uid and context ContextId, with the fixed text "Hello"
     * as the third argument. A response body replaces the quiz area with the server's message. A
     * failure shows a toast and leaves the screen as it was, still on the last question.
     */
    private void SendAnswer(List<JSONObject> list) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Kept in a field so onDestroy can close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading please wait...");
        progressDialog.show();
        Call<QuizAnsSendModel> call = apiInterface.sendQuizAns(Uid, ContextId,"Hello", list);
        call.enqueue(new Callback<QuizAnsSendModel>() {
            @Override
            public void onResponse(Call<QuizAnsSendModel> call, Response<QuizAnsSendModel> response) {
                progressDialog.dismiss();

                QuizAnsSendModel quizAnsSendModel = response.body();
                // Only a non-null body switches to the result panel; Retrofit gives a null body
                // for an error status, and then only the dialog is closed.
                if (quizAnsSendModel!=null){
                    String opt = quizAnsSendModel.getMessage();
                    updatesoon.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    textUpdateSoon.setText(opt);
                }

            }

            @Override
            public void onFailure(Call<QuizAnsSendModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(QuestionActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Copies the question at arrayPos into the fields Next saves, then shows it. Next checks
     * arrayPos against the list size before calling this.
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
            if (type.equalsIgnoreCase("multiple")) {
                layout.setVisibility(View.VISIBLE);
                card.setVisibility(View.VISIBLE);
                card_slider_game.setVisibility(View.GONE);
                ques.setText(Question);
                option1.setText(Option1);
                option2.setText(Option2);
                option3.setText(Option3);
                option4.setText(Option4);
                Qno1.setText(Qno + ".");
            } else if (type.equalsIgnoreCase("range")) {

                layout.setVisibility(View.VISIBLE);
                card.setVisibility(View.GONE);
                card_slider_game.setVisibility(View.VISIBLE);
                ques_range.setText(Question);
                // For range questions, the first two options are the slider bounds and the third
                // is the required gap. For example, options "0", "100" and "50" give a slider from
                // 0 to 100 and MarginValue 50. A non-numeric value throws, is caught below and
                // skips the rest of this setup.
                range_slider6.setMax(Integer.parseInt(Option2));
                range_slider6.setMin(Integer.parseInt(Option1));
                // The labels are filled from the thumbs' limits after the bounds are set, so they
                // start at the slider's minimum and maximum.
                int min = range_slider6.getThumb(0).getMin();
                int max = range_slider6.getThumb(1).getMax();
                minNo.setText(String.valueOf(min));
                maxNo.setText(String.valueOf(max));
                MarginValue = Integer.parseInt(Option3);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Clearing the table and resetting the static arrayPos here means a new session starts at the
     * first question with no stored rows.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mList.clear();
        arrayPos = 0;
        dbManager.deleteTable();
        dbManager.close();
        countDownTimer.cancel();
        // A later answer then finds its dialog closed and the window released.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the quiz for the given user id, keeps its context id for the submit, appends its
     * questions to mList and shows the one at arrayPos. A null body, an empty question list or an
     * exception while reading the response sets no question. A failed call shows a toast.
     */
    private void SetQuezQuestionAnswer(String uid) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading please wait...");
        progressDialog.show();
        Call<QuizContextModel> call = apiInterface.getQuizContext(uid);
        call.enqueue(new Callback<QuizContextModel>() {
            @Override
            public void onResponse(Call<QuizContextModel> call, Response<QuizContextModel> response) {
                progressDialog.dismiss();

                QuizContextModel quizContextModel = response.body();
                if (quizContextModel != null){
                    try {

                        // This context id is the one sent with every submit.
                        ContextId = quizContextModel.getResponse().getContext_id();
                        List<QuizContextModel.Quiz_info> quizContextModelList = quizContextModel.getResponse().getQuiz_info();

                        if (quizContextModelList != null && quizContextModelList.size() > 0) {

                            mList.addAll(quizContextModelList);
                            if (mList != null && mList.size() > 0) {
                                SetQuestion(mList);

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<QuizContextModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(QuestionActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void rotateLeftRight() {
        clock.animate().rotation(-90)
                .setInterpolator(new LinearInterpolator())
                .setDuration(500);
        clock.animate().rotation(90)
                .setInterpolator(new LinearInterpolator())
                .setDuration(500);
    }

    private void setCountDownTime() {
        // Runs for 10,000 ms with 1,000 ms ticks and then starts a fresh timer, so the cycle
        // repeats every 10 seconds while onTick does nothing, until onDestroy cancels it.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                setCountDownTime();
            }
        }.start();
    }

    /**
     * A new adapter and animator are built on each resume, so the background scroll restarts from
     * the top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setRecyclerViewAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause always follows onResume, so animator is set by the time it is cancelled here.
        animator.cancel();
    }

    /**
     * Both lists share one adapter and show the same drawables, stacked one list height apart.
     */
    private void setRecyclerViewAnimation() {
        animationAdapter animationAdapter = new animationAdapter(this, move_image1);
        LinearLayoutManager linearlayout = new LinearLayoutManager(getApplicationContext());

        rvAnim1.setLayoutManager(linearlayout);
        rvAnim1.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvAnim2.setLayoutManager(linearLayoutManager);
        rvAnim2.setHasFixedSize(true);
        rvAnim1.setAdapter(animationAdapter);
        rvAnim2.setAdapter(animationAdapter);

        // Scroll both lists upward endlessly, the second one following right below the first
        animator = ValueAnimator.ofFloat(0.0f, -1.0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(40000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Example: with a list height of 1200 px and progress -0.25, the first list sits
                // at -300 and the second at 900. At -1 the second list reaches 0, where the first
                // one started, so the repeat from 0 lines up.
                final float progress = (float) animator.getAnimatedValue();
                final float height = rvAnim1.getHeight();
                final float translationY = height * progress;
                rvAnim1.setTranslationY(translationY);
                rvAnim2.setTranslationY(translationY + height);
            }
        });
        animator.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's up arrow is handled; it closes the screen, which leads to onDestroy's
        // cleanup.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(String nav) {
        // Sets the pending answer from QuestionAdapter but leaves checkUserAns untouched.
        UserAns = nav;
    }



    @Override
    public void onClick(View view) {
        // Each option highlights itself in green with white text, resets the other three, and
        // takes its displayed text as the answer. The submit later maps that text back to answer1
        // to answer4.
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
        }

    }
}
