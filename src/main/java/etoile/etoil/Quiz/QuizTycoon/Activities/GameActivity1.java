/*
 * Shows the day's quiz schedule from the server and lets the user either enter the quiz or set an
 * alarm for its start. onCreate binds the views, loads a banner ad and, if the network check
 * passes, calls QuizStartAndEndTime. That callback stores the start and end clock strings, the
 * quiz date and the winning amount in fields, then picks the button label. startGame compares the
 * current minute with those fields and either opens QuestionActivityNew or the reminder dialog,
 * whose Set button schedules a wake-up broadcast through setAlarm. Two recycler views scroll a
 * looped background behind the page.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.animation.ValueAnimator;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import etoile.etoil.Quiz.QuizTycoon.Adapters.animationAdapter;
import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.BroadCastReciver.MyBroadcastReceiver;
import etoile.etoil.Quiz.QuizTycoon.Models.QuizStartEndTimeModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameActivity1 extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    /**
     * txt1 to txt5 receive the five how-to-play lines passed in the launching intent.
     */
    private TextView daily_quiz, Special_quiz, winning_amount, endTime, startTime, ammount, notimetxt, txt1, txt2, txt3, txt4, txt5;
    private RecyclerView rvAnim1, rvAnim2;
    private SessionManager sessionManager;
    private CheckNetwork checkNetwork;
    /**
     * QstartTime and QendTime hold "HH:mm" clock strings and QuizDate an "MM/dd/yyyy" date. All
     * stay null until a response with at least one game arrives, and startGame and the reminder
     * dialog test for that.
     */
    private String uid, QstartTime, QendTime, QuizDate;
    private int winning_amt;
    /**
     * Three background drawables, handed to one adapter that both scrolling recycler views share.
     */
    private Integer[] move_image3 = {
            R.drawable.back_bg,
            R.drawable.back_bg2,
            R.drawable.back_bg3
    };
    private RelativeLayout Timerel3, rel1;
    private Button start_game;
    AdView adView;
    /**
     * Set to true when today's quiz was loaded and the current minute is outside its window, and
     * set back by startGame once the window has opened. While true, startGame opens the reminder
     * dialog instead of the quiz.
     */
    private boolean checktime = false;
    /**
     * Drives the endless background scroll and is cancelled in onDestroy.
     */
    private ValueAnimator animator;
    /**
     * Progress dialog for the schedule request, kept in a field so onDestroy can reach it.
     */
    private ProgressDialog dialog;

    // True when currentClock lies strictly between startClock and endClock (all "HH:mm").
    public static boolean isTimeWith_in_Interval(final String currentClock, final String endClock, final String startClock) {
        boolean isTimeBetweenTwoTime = false;
        try {
            final String OLD_FORMAT = "HH:mm";
            // The result stays false if any string fails to parse, so a malformed clock counts as
            // outside the window. All three parse onto the same day, so a window crossing midnight
            // such as 23:00 to 01:00 contains nothing: at 23:30, d1 (01:00) is not after d3.
            final SimpleDateFormat sdf1 = new SimpleDateFormat(OLD_FORMAT);
            final Date d1 = sdf1.parse(endClock);
            final Date d2 = sdf1.parse(startClock);
            final Date d3 = sdf1.parse(currentClock);

            // Both bounds are exclusive. With start 10:00 and end 10:30, 10:15 gives true, while
            // 10:00 and 10:30 give false.
            if (d1.after(d3) && d2.before(d3)) {
                isTimeBetweenTwoTime = true;
            } else {
                isTimeBetweenTwoTime = false;
            }
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        return isTimeBetweenTwoTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game1);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        endTime = findViewById(R.id.endTime);
        startTime = findViewById(R.id.startTime);
        ammount = findViewById(R.id.ammount);
        rvAnim1 = findViewById(R.id.rvAnim1);
        rvAnim2 = findViewById(R.id.rvAnim2);
        winning_amount = findViewById(R.id.winning_amount);
        notimetxt = findViewById(R.id.notimetxt);
        Timerel3 = findViewById(R.id.Timerel3);
        start_game = findViewById(R.id.start_game);
        rel1 = findViewById(R.id.rel1);
        daily_quiz = findViewById(R.id.daily_quiz);
        daily_quiz.setOnClickListener(this);
        Special_quiz = findViewById(R.id.Special_quiz);
        Special_quiz.setOnClickListener(this);
        sessionManager = new SessionManager(this);
        checkNetwork = new CheckNetwork(this);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);
        txt5 = findViewById(R.id.txt5);
        // uid stays null when the session holds no details, and it is then passed to getQuizTime
        // as null.
        HashMap<String, String> user = sessionManager.getUserDetails();
        if (user != null && user.size() > 0) {
            uid = user.get("uId");
        }
        MobileAds.initialize(this, getString(R.string.Add_App_Id));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        List<String> mStringList;
        // A non-empty list must hold at least five strings; a shorter one throws
        // IndexOutOfBoundsException at get.
        mStringList = getIntent().getStringArrayListExtra("howtoplaylist");
        if (mStringList != null && mStringList.size() > 0) {
            txt1.setText(mStringList.get(0));
            txt2.setText(mStringList.get(1));
            txt3.setText(mStringList.get(2));
            txt4.setText(mStringList.get(3));
            txt5.setText(mStringList.get(4));
        }
        // Both buttons only close the alert. The schedule is not requested again, so the page
        // stays without times until it is reopened.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Check Internet Connection").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert11 = builder.create();
        // Without a network the schedule fields stay null, so startGame shows only the wait toast.
        if (checkNetwork.isNetworkAvailable()) {
            QuizStartAndEndTime();
        } else {
            alert11.show();
        }
        // The background animation starts whatever the network state.
        setRecyclerViewAnimation();
    }

    private void setRecyclerViewAnimation() {
        // Both views share one adapter, so they show the same images; they are stacked one view
        // height apart to form a seamless loop.
        final animationAdapter animationAdapter1 = new animationAdapter(this, move_image3);
        // Blocking vertical scrolling keeps user drags from moving rvAnim1; only the animator's
        // translation moves it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvAnim1.setLayoutManager(layoutManager);
        rvAnim1.setHasFixedSize(true);
        rvAnim2.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvAnim2.setHasFixedSize(true);
        rvAnim1.setAdapter(animationAdapter1);
        rvAnim2.setAdapter(animationAdapter1);
        rvAnim2.setNestedScrollingEnabled(false);
        rvAnim1.setNestedScrollingEnabled(false);

        // The value runs from 0 to -1 over 40 seconds and repeats. Progress times rvAnim1's height
        // gives its upward offset, and rvAnim2 sits one height below it. For example, at height
        // 1000 px and progress -0.25, rvAnim1 is at -250 and rvAnim2 at 750. At -1, rvAnim2 fills
        // rvAnim1's starting spot, so the restart at 0 looks continuous.
        animator = ValueAnimator.ofFloat(0, -1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(40000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float progress = (float) animation.getAnimatedValue();
                final float height = rvAnim1.getHeight();
                final float translationY = height * progress;
                rvAnim1.setTranslationY(translationY);
                rvAnim2.setTranslationY(translationY + height);
            }
        });
        animator.start();
    }

    /**
     * Requests the schedule for uid asynchronously behind a progress dialog. Retrofit delivers the
     * callback on the main thread, where it fills the schedule fields and updates the views.
     */
    private void QuizStartAndEndTime() {
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        dialog = new ProgressDialog(GameActivity1.this);
        dialog.setMessage("Loading please wait...");
        dialog.show();
        apiInterface.getQuizTime(uid).enqueue(new Callback<QuizStartEndTimeModel>() {
            @Override
            public void onResponse(final Call<QuizStartEndTimeModel> call, final Response<QuizStartEndTimeModel> response) {
                // The dialog is dismissed first, so every outcome of the response closes it.
                dialog.dismiss();
                final QuizStartEndTimeModel qstartendResponseModel = response.body();
                // A null body, as Retrofit gives for a non-2xx response, leaves every field unset
                // and the page unchanged.
                if (qstartendResponseModel != null) {
                    try {
                        // Any exception while reading the model or parsing times is caught below
                        // and only logged; fields set before it keep their values.
                        final List<QuizStartEndTimeModel.Games> games = qstartendResponseModel.getResponse().getGames();
                        if (games != null && games.size() > 0) {
                            // The end time and date come from the response itself, while the start
                            // time and winning amount come from the first game only. Any other
                            // games are ignored.
                            QendTime = qstartendResponseModel.getResponse().getQuiz_end_time();
                            QstartTime = qstartendResponseModel.getResponse().getGames().get(0).getQuiz_start_time();
                            winning_amt = qstartendResponseModel.getResponse().getGames().get(0).getUser_winning_amount();
                            QuizDate = qstartendResponseModel.getResponse().getQuiz_date();

                            final Date c = Calendar.getInstance().getTime();
                            // Today's date in the same MM/dd/yyyy form as QuizDate, so the two
                            // compare as strings. A server date without leading zeros therefore
                            // counts as a different day.
                            final SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                            final String formattedDate = df.format(c);


                            // There are three branches: the quiz is today, so times are shown; it
                            // is set for another day, so only its date is shown; or no date
                            // exists, so only notimetxt remains.
                            if (QuizDate != null && QuizDate.length() > 0 && formattedDate != null && formattedDate.length() > 0 && QuizDate.equalsIgnoreCase(formattedDate)) {


                                if (QstartTime != null && QendTime != null && QstartTime.length() > 0 && QendTime.length() > 0) {
                                    // Converts the 24-hour strings to a 12-hour display, so 14:05
                                    // becomes 02:05 with the PM marker of the default locale.
                                    final SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
                                    final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                    final Date startDate = sdf.parse(QstartTime);
                                    final Date endDate = sdf.parse(QendTime);

                                    final String startTimeD = format.format(startDate);
                                    final String endATimeD = format.format(endDate);

                                    final Date c1 = Calendar.getInstance().getTime();
                                    final SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
                                    final String formattedTime = df1.format(c1);
                                    // Outside the window, whether before opening or after closing,
                                    // checktime becomes true and the button offers a reminder
                                    // instead.
                                    final boolean isBetween = isTimeWith_in_Interval(formattedTime, QendTime, QstartTime);
                                    if (isBetween) {
                                        start_game.setText("Start Quiz");
                                    } else {
                                        checktime = true;
                                        start_game.setText("Set Remainder");
                                    }
                                    final SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                    final SimpleDateFormat outputFormatotherDate = new SimpleDateFormat("dd MMM yyyy");
                                    // dateObj1 starts as now, so a failed parse of QuizDate still
                                    // shows a date. In this branch the quiz date equals today
                                    // anyway.
                                    Date dateObj1 = c1;
                                    try {
                                        dateObj1 = curFormater.parse(QuizDate);
                                    } catch (final ParseException e) {
                                        e.printStackTrace();
                                    }
                                    final String newDate = outputFormatotherDate.format(dateObj1);

                                    startTime.setText("" + startTimeD);
                                    endTime.setText("" + endATimeD);
                                    endTime.setVisibility(View.VISIBLE);
                                    notimetxt.setVisibility(View.VISIBLE);
                                    notimetxt.setText("" + newDate);
                                    notimetxt.setTextSize(20);
                                    startTime.setVisibility(View.VISIBLE);
                                } else {
                                    // No usable times for today, so the start button and the rel1
                                    // block are hidden.
                                    start_game.setVisibility(View.GONE);
                                    notimetxt.setVisibility(View.VISIBLE);
                                    rel1.setVisibility(View.GONE);
                                }
                            } else if (QuizDate != null && QuizDate.length() > 0) {
                                // The quiz is set for another day, so its date is shown in place
                                // of the times and the start button is hidden.
                                final SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                final SimpleDateFormat outputFormatotherDate = new SimpleDateFormat("dd MMM yyyy");
                                Date dateObj1 =null;
                                try {
                                     dateObj1 = curFormater.parse(QuizDate);
                                } catch (final ParseException e) {
                                    e.printStackTrace();
                                }
                                final String newDate = outputFormatotherDate.format(dateObj1);

                                start_game.setVisibility(View.GONE);
                                notimetxt.setVisibility(View.VISIBLE);
                                notimetxt.setText("" + newDate);
                                notimetxt.setTextSize(20);
                                rel1.setVisibility(View.GONE);
                            } else {
                                start_game.setVisibility(View.GONE);
                                notimetxt.setVisibility(View.VISIBLE);
                                rel1.setVisibility(View.GONE);
                            }
                            // The amount is shown in all three branches whenever the response held
                            // games.
                            ammount.setText("" + winning_amt);
                        }

                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(final Call<QuizStartEndTimeModel> call, final Throwable t) {
                // QstartTime and QendTime stay null.
                dialog.dismiss();
                Toast.makeText(GameActivity1.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the reminder dialog with its checkbox pre-ticked. Later only closes it. Set schedules
     * the alarm only when a start time is loaded, the start minute has not yet come and the box is
     * still ticked.
     */
    private void setRemainder() {
        // This local dialog hides the field of the same name, so onDestroy does not dismiss it.
        final Dialog dialog = new Dialog(GameActivity1.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.remainder);
        dialog.setCancelable(true);
        dialog.show();
        final CheckBox bingo_game = dialog.findViewById(R.id.bingo_game);
        bingo_game.setChecked(true);
        final TextView later = dialog.findViewById(R.id.later);
        final TextView set = dialog.findViewById(R.id.set);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A null or empty start time means no schedule was loaded.
                if (QstartTime != null && QstartTime.length() > 0) {
                    final Date c1 = Calendar.getInstance().getTime();
                    final SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
                    final String formattedTime = df1.format(c1);
                    // beforeStart is false once the start minute has come, because equal does not
                    // count as before. That leads to the wait toast and closes the dialog.
                    final boolean beforeStart = isTimeWith_in_Intervalnew(formattedTime, QstartTime);
                    if (beforeStart) {
                        if (bingo_game.isChecked()) {
                            setAlarm();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(GameActivity1.this, "Firstly Tick CheckBox", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(GameActivity1.this, "Kindly wait for next exciting TC Quiz!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(GameActivity1.this, "TC Quiz Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // True when currentClock is before startClock (both "HH:mm").
    public static boolean isTimeWith_in_Intervalnew(final String currentClock, final String startClock) {
        // Returns false if either string fails to parse. For example, 09:59 against 10:00 gives
        // true, and 10:00 gives false.
        boolean isBeforeStart = false;
        try {
            final String OLD_FORMAT = "HH:mm";
            final SimpleDateFormat sdf1 = new SimpleDateFormat(OLD_FORMAT);
            final Date d2 = sdf1.parse(startClock);
            final Date d3 = sdf1.parse(currentClock);
            isBeforeStart = d3.before(d2);
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        return isBeforeStart;
    }

    private void setAlarm() {
        Date mdate = null;
        try {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            mdate = simpleDateFormat.parse(QstartTime);
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        // Alarm fires today at the quiz start time
        final Calendar startCal = Calendar.getInstance();
        // Only the hour and minute of the parsed start time are copied onto a calendar set to now,
        // so the epoch-day date that the parse produces is dropped.
        startCal.setTime(mdate);
        final Calendar alarmCal = Calendar.getInstance();
        alarmCal.set(Calendar.HOUR_OF_DAY, startCal.get(Calendar.HOUR_OF_DAY));
        alarmCal.set(Calendar.MINUTE, startCal.get(Calendar.MINUTE));
        alarmCal.set(Calendar.SECOND, 0);
        alarmCal.set(Calendar.MILLISECOND, 0);
        final Intent intent = new Intent(GameActivity1.this, MyBroadcastReceiver.class);
        final int REQUEST_CODE = 12345;
        // A fixed request code and an identical intent yield a matching PendingIntent on each
        // call, so setting the alarm again replaces the earlier one instead of adding a second.
        final PendingIntent sender = PendingIntent.getBroadcast(GameActivity1.this, REQUEST_CODE, intent, 0);
        final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), sender);
        Toast.makeText(GameActivity1.this, "Alarm Set", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's home arrow finishes the activity, returning to the previous screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * daily_quiz and Special_quiz register this listener, so taps on them do nothing.
     */
    @Override
    public void onClick(final View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // animator is always created in onCreate, so cancelling it here ends the infinite updates
        // to the recycler views.
        animator.cancel();
        // A later answer then finds its dialog closed and the window released.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Handles a press of the start button, taking the pressed view. The first check lets a button
     * showing the reminder label switch to entry once the window opens, so the same press starts
     * the quiz.
     */
    public void startGame(final View view) {
        if (checktime && isTimeWith_in_Interval(new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime()), QendTime, QstartTime)) {
            checktime = false;
            start_game.setText("Start Quiz");
        }
        // After the window closes, checktime stays true, so later presses keep opening the
        // reminder dialog, and its Set button then shows the wait message.
        if (!checktime) {
            if (QstartTime != null && QendTime != null && QstartTime.length() > 0 && QendTime.length() > 0) {
                final Date c = Calendar.getInstance().getTime();
                final SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                final String formattedTime = df.format(c);
                final boolean isBetween = isTimeWith_in_Interval(formattedTime, QendTime, QstartTime);
                if (isBetween) {
                    final Intent intent = new Intent(GameActivity1.this, QuestionActivityNew.class);
                    // The extra carries the key and value GameActivity1 to the quiz screen.
                    intent.putExtra("GameActivity1", "GameActivity1");
                    startActivity(intent);
                } else {
                    // Reached when the page showed Start Quiz but the window closed while it
                    // stayed open.
                    Toast.makeText(getApplicationContext(), "Kindly wait for next exciting TC Quiz!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Kindly wait for next exciting TC Quiz!", Toast.LENGTH_SHORT).show();
            }
        } else {
            setRemainder();
        }
    }
}
