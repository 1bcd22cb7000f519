/*
 * Builds the home screen. onCreate reads the saved user session, logs an analytics event, and sets
 * up the toolbar drawer, a banner ad and push notifications. When a network is available it
 * fetches the quiz data through Retrofit. The response fills the banner pager and the game list.
 * It also sets the share data, links, StartTime and how-to-play list, which the drawer and row
 * click handlers read later and treat as unset until they arrive. onResume refreshes the drawer
 * header and starts the scrolling background, and onPause stops it. A Timer advances the banner on
 * the UI thread, and the reminder dialog can schedule one alarm broadcast at today's quiz start
 * time.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import de.hdodenhof.circleimageview.CircleImageView;

import etoile.etoil.Quiz.QuizTycoon.Adapters.HomeAdapter;
import etoile.etoil.Quiz.QuizTycoon.Adapters.ViewPagerAdapter;
import etoile.etoil.Quiz.QuizTycoon.Adapters.animationAdapter;
import etoile.etoil.Quiz.QuizTycoon.ApiClient.ApiClient;
import etoile.etoil.Quiz.QuizTycoon.ApiInterface.ApiInterface;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.BroadCastReciver.MyBroadcastReceiver;
import etoile.etoil.Quiz.QuizTycoon.Models.QuizStartEndTimeModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself with HomeAdapter so that row taps reach onItemClick, which maps each row
 * position to a screen or link.
 */
public class HomeActivity extends AppCompatActivity implements HomeAdapter.HomeAdapterClickListner {

    private RecyclerView rvHome;
    private DrawerLayout mdrawerlayout;
    private ActionBarDrawerToggle togle;
    private Toolbar toolbar;
    private SessionManager sessionManager;
    private NavigationView nav;
    private TextView username, user_mob_number;

    private CircleImageView userProfile;
    private RecyclerView rvAnim1, rvAnim2;
    private SessionManager Smanager;
    protected static final int GALLERY_PICTURE = 1;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String leaderBoadLink, rate_us_link;
    /**
     * Row positions in the home list, in the same order as gameName: 2 is the guide row, 3 the
     * club row and 4 the task row. onItemClick compares against Guide, Club and Task, while rows 0
     * and 1 are matched as literals.
     */
    public static final int lives = 0;
    public static final int money = 1;
    public static final int Guide = 2;
    public static final int Club = 3;
    public static final int Task = 4;
    LinearLayout sliderDotspanel;
    private int dotscount;
    private ImageView[] dots;
    /**
     * imgHome, best_score, gameName, btnName, time and txt each hold five entries in row order,
     * and they are passed together to HomeAdapter.
     */
    Integer[] imgHome = {R.drawable.ic_quiz, R.drawable.ic_earning, R.drawable.ic_cricket, R.drawable.ic_barcelona, R.drawable.ic_sheet};
    int[] best_score = {100, 200, 300, 400, 500};
    String[] gameName = {"Quiz","Spin & Earn", "Fantasy Sports Guide","Tycoon Club", "Task & Earn"};
    String[] btnName = {"Play", "Play", "View", "View","View"};
    String[] time = {"10:00 Pm", "10", "", "","" };
    String[] txt = {"Start in", "Daily Limit", "", "","" };
    int[] color = {Color.rgb(46, 26, 84), Color.rgb(46, 26, 84)};
    /**
     * Three background images shared by both scrolling lists through a single animationAdapter.
     */
    private Integer[] move_image1 = {R.drawable.back_bg,R.drawable.back_bg2,R.drawable.back_bg3};
    private ViewPager viewPager;
    private CheckNetwork checkNetwork;
    /**
     * Sent to the spin screen as the totalSpin extra only when it is above zero.
     */
    private int totalAttampt;
    private ShareIntent shareIntent;
    private Timer sliderTimer;
    /**
     * The loading dialog for the quiz fetch. Both callbacks dismiss it, and so does onDestroy.
     */
    private ProgressDialog pd;
    private ValueAnimator anim;
    /**
     * The first game's quiz start time as sent by the server. It is null until a response arrives.
     * setAlarm and isTimeWith_in_Interval parse it with the "HH:mm" pattern.
     */
    String StartTime;
    /**
     * Labels paired slot by slot with the four-slot start-time array built in onResponse. Only
     * slot 0 has text.
     */
    String[] timeText = {"Start Time", "", "", ""};
    /**
     * Filled from the response and passed as the howtoplaylist extra to the how-to-play and game
     * screens. It stays empty until a response carries entries.
     */
    ArrayList<String> HowToPlayList = new ArrayList<>();
    AdView adView;
    /**
     * The session user id, sent to getQuizTime. It stays null when the session is empty.
     */
    String uid;
    String username1;
    RelativeLayout rLayout;
    private final static int PERMISSION_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Smanager serves the drawer header and logout, and sessionManager serves the analytics
        // and uid reads in this method.
        Smanager = new SessionManager(this);
        sliderDotspanel = findViewById(R.id.SliderDots);
        rvHome = findViewById(R.id.rvHome);
        nav = findViewById(R.id.nav);
        mdrawerlayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        // Header view 0 holds the profile image, name and phone number that SetUserData fills.
        View navigationHeadreview = nav.getHeaderView(0);
        userProfile = navigationHeadreview.findViewById(R.id.userProfile);
        username = navigationHeadreview.findViewById(R.id.username);
        user_mob_number = navigationHeadreview.findViewById(R.id.user_mob_number);
        rvAnim1 = findViewById(R.id.rvAnim1);
        rvAnim2 = findViewById(R.id.rvAnim2);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        sessionManager = new SessionManager(this);
        HashMap<String, String> user1 = sessionManager.getUserDetails();
        // An empty session skips analytics completely. Otherwise uId must be a decimal integer
        // string, or parseInt throws out of onCreate.
        if(user1!=null && user1.size()>0) {
             username1 = user1.get("UserName");
            Bundle bundle = new Bundle();
            bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, Integer.parseInt(user1.get("uId")));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, user1.get("UserName"));
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
            // Both values are in milliseconds: a session counts after 20 s of activity and ends
            // after 0.5 s in the background.
            mFirebaseAnalytics.setMinimumSessionDuration(20000);
            mFirebaseAnalytics.setSessionTimeoutDuration(500);
        }

        toolbar.setTitle("Quiz Tycoon");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        // No toolbar is passed, so the toggle works through onOptionsItemSelected. syncState draws
        // the indicator to match the drawer's current open or closed state.
        togle = new ActionBarDrawerToggle(this, mdrawerlayout, R.string.open, R.string.close);
        mdrawerlayout.addDrawerListener(togle);
        togle.syncState();

        // Shows the home button that togle intercepts to open and close the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rLayout = findViewById(R.id.relative);
        checkNetwork = new CheckNetwork(HomeActivity.this);
        // Connectivity is checked only once, at creation. Nothing retries the fetch later.
        boolean isInternet = checkNetwork.isNetworkAvailable();

        MobileAds.initialize(this, getString(R.string.Add_App_Id));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        HashMap<String, String> user = sessionManager.getUserDetails();
        if (user != null && user.size() > 0) {
            uid = user.get("uId");
        }
        // Both buttons only close the dialog. Neither one retries the fetch.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Check Internet Connection")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        // Without a network the fetch never runs, so shareIntent, the links and StartTime stay
        // null and the drawer handlers show their fallback toasts.
        if (isInternet) {
            setViewPagerAdapterWithApi(uid);
        } else {
            alert.show();
        }

        NavigationClick();
        // Advances the banner every 3 s after a first 3 s delay. It runs from creation, before the
        // pager and dots exist, until onDestroy cancels it.
        sliderTimer = new Timer();
        sliderTimer.scheduleAtFixedRate(new HomeActivity.SliderTimer(), 3000, 3000);

    }

    /**
     * Shows a progress dialog and enqueues the request off the main thread. Retrofit on Android
     * delivers onResponse and onFailure on the main thread, so the callbacks can touch views
     * directly.
     */
    private void setViewPagerAdapterWithApi(String uid) {
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        pd = new ProgressDialog(this);
        pd.setMessage("Loading please wait...");
        pd.show();
        Call<QuizStartEndTimeModel> call = apiInterface.getQuizTime(uid);
        call.enqueue(new Callback<QuizStartEndTimeModel>() {
            @Override
            public void onResponse(Call<QuizStartEndTimeModel> call, Response<QuizStartEndTimeModel> response) {
                // Dismissed first so the dialog closes whatever happens with the body.
                pd.dismiss();
                QuizStartEndTimeModel responseBody = response.body();
                // A null body, as Retrofit returns for an unsuccessful HTTP status, leaves the
                // screen empty with no message.
                if (responseBody != null) {
                    // A missing response object or an empty games list throws here, and the catch
                    // shows a toast. Fields assigned before the failing line keep their new
                    // values.
                    try {
                        List<QuizStartEndTimeModel.Games> games = responseBody.getResponse().getGames();
                        List<String> banner = responseBody.getResponse().getBanner();
                        String share_text = responseBody.getResponse().getShare_text();
                        String shareLink = responseBody.getResponse().getShare_link();
                        String subject = responseBody.getResponse().getShare_subjext();
                        leaderBoadLink = responseBody.getResponse().getLeaderboard_link();
                        responseBody.getResponse().getBasic();
                        // Reads the same games list as above, so it needs at least one game.
                        StartTime = responseBody.getResponse().getGames().get(0).getQuiz_start_time();
                        // The four slots line up with timeText, and only the first row gets a
                        // start time.
                        String[] timeStart = new String[]{StartTime, "", "", ""};
                        // Built only here, which is why the share item checks for null.
                        shareIntent = new ShareIntent(HomeActivity.this, share_text, shareLink, subject);
                        // The banner pager is set before the game list. If the pager throws, the
                        // list is never set.
                        setViewPagerAdapter(banner);
                        setRecyclerViewAdapter(games, timeStart, timeText);
                        List<String> howToplay = responseBody.getResponse().getHow_to_play();
                        rate_us_link = responseBody.getResponse().getRate_us();
                        // Null or empty lists are skipped, which keeps HowToPlayList empty.
                        if (howToplay != null && howToplay.size() > 0) {
                            HowToPlayList.addAll(howToplay);
                        }
                    } catch (Exception e) {
                        Toast.makeText(HomeActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<QuizStartEndTimeModel> call, Throwable t) {
                // A network or conversion failure shows a toast and leaves every response-derived
                // field null.
                pd.dismiss();
                Toast.makeText(HomeActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Gives both lists the same adapter and animates a value from 0 to -1 over 40 s in a linear,
     * endless loop. Each frame moves rvAnim1 up by that fraction of its height and keeps rvAnim2
     * exactly one height below it. For example, with a height of 1000 px and progress -0.25,
     * rvAnim1 sits at -250 and rvAnim2 at 750. At -1 rvAnim2 has reached 0, and the repeat jumps
     * back to the start with the same content in view.
     */
    private void setRecyclerViewAnimation() {
        animationAdapter animationAdapter = new animationAdapter(this, move_image1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvAnim1.setLayoutManager(layoutManager);
        rvAnim1.setHasFixedSize(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext());
        rvAnim2.setLayoutManager(layoutManager1);
        rvAnim2.setHasFixedSize(true);

        rvAnim1.setAdapter(animationAdapter);
        rvAnim2.setAdapter(animationAdapter);

        anim = ValueAnimator.ofFloat(0f, -1f);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(40000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // Read on every frame, so a later layout change is picked up. Before layout the
                // height is 0 and neither list moves.
                float height = rvAnim1.getHeight();
                float translationY = height * progress;
                rvAnim1.setTranslationY(translationY);
                rvAnim2.setTranslationY(translationY + height);
            }
        });
        anim.start();

        rvHome.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        SetUserData();
        setRecyclerViewAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // anim is created in onResume, which always runs before onPause, so it is set here.
        anim.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops future banner ticks. A tick that has already been posted to the UI thread may
        // still run.
        sliderTimer.cancel();
        // A later answer then finds its dialog closed and the window released.
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * The case-insensitive pattern matches every run of letters in either case. It upper-cases the
     * first letter of each run and lower-cases the rest, and leaves digits and punctuation as they
     * are. For example, "aBC dEF12" becomes "Abc Def12", and "o'neil" becomes "O'Neil" because the
     * apostrophe splits the run.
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
     * A non-empty session must contain UserName, because length() is called on it without a null
     * check.
     */
    private void SetUserData() {
        HashMap<String, String> user = Smanager.getUserDetails();
        if (user != null && user.size() > 0) {
            // Names longer than 12 characters are cut to 12 and given "...". For example,
            // "alexanderthegreat" (17 characters) becomes "alexanderthe..." and then
            // "Alexanderthe...".
            if (user.get("UserName").length() > 12) {
                username.setText(capitalize(user.get("UserName").substring(0, 12) + "..."));
            } else {
                username.setText(capitalize(user.get("UserName")));
            }
            // A malformed URL or a Glide failure is caught and printed, and the header keeps its
            // default image.
            try {
                String picUrl = user.get("FbProfilePic");
                if (picUrl != null && picUrl.length() > 0) {
                    Uri imgUri = Uri.parse(picUrl);
                    Glide.with(this).load(imgUri).into(userProfile);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String countrycode = user.get("CountryCode");
            String phonenumber = user.get("UserMobileNo");
            // The number is shown only when both parts are non-empty. For example, code "1" and
            // number "5550100" show as "+1 5550100".
            if (countrycode != null && phonenumber != null && countrycode.length() > 0 && phonenumber.length() > 0) {
                user_mob_number.setText("+" + countrycode + " " + phonenumber);
            }
        }
    }

    /**
     * Handles every drawer item. The listener returns true for each item, including unknown ids,
     * so the item shows as selected. Only the two dialog items close the drawer first.
     */
    private void NavigationClick() {
        nav.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.share_app:
                        // shareIntent stays null until a quiz response arrives.
                        if (shareIntent != null) {
                            shareIntent.shareintent();
                        } else {
                            Toast.makeText(HomeActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.total_rupees:
                        Intent intent2 = new Intent(HomeActivity.this, MyWallet.class);
                        startActivity(intent2);
                        break;
                    case R.id.how_to_play:
                        Intent gintent = new Intent(HomeActivity.this, HowTOPlayNew.class);
                        // Passes the list as it stands, so it is empty if the fetch has not
                        // completed.
                        gintent.putStringArrayListExtra("howtoplaylist", HowToPlayList);
                        startActivity(gintent);
                        break;
                    case R.id.logout:
                        // Clears the session and closes this screen. No other screen is started
                        // here.
                        Smanager.LogOutUser();
                        HomeActivity.this.finish();
                        break;
                    case R.id.rate_us:
                        mdrawerlayout.closeDrawers();
                        // A new dialog is built on each tap. Its buttons are looked up after
                        // show(), once the content view is in place.
                        final Dialog rate_us = new Dialog(HomeActivity.this);
                        rate_us.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        rate_us.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        rate_us.setContentView(R.layout.rate_us_dialoge);
                        rate_us.setCancelable(true);
                        rate_us.show();
                        TextView sure = rate_us.findViewById(R.id.sure);
                        TextView nope = rate_us.findViewById(R.id.nope);
                        nope.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rate_us.dismiss();
                            }
                        });
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // rate_us_link is null until a response arrives, so the fallback
                                // toast covers an offline start.
                                if (rate_us_link != null) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rate_us_link));
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(HomeActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                                }
                                rate_us.dismiss();
                            }
                        });
                        break;
                    case R.id.winner:
                        Intent intent3 = new Intent(HomeActivity.this, WinnersActivity.class);
                        startActivity(intent3);
                        break;
                    case R.id.set_reminder:
                        mdrawerlayout.closeDrawers();
                        // The reminder dialog opens with its checkbox already ticked. The set
                        // button only schedules an alarm while it is still ticked.
                        final Dialog dialog = new Dialog(HomeActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.remainder);
                        dialog.setCancelable(true);
                        dialog.show();
                        final CheckBox bingo_game = dialog.findViewById(R.id.bingo_game);
                        bingo_game.setChecked(true);
                        final TextView later = dialog.findViewById(R.id.later);
                        TextView set = dialog.findViewById(R.id.set);


                        later.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        set.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Without a start time from the server there is nothing to
                                // schedule.
                                if (StartTime != null && StartTime.length() > 0) {
                                    Date date = Calendar.getInstance().getTime();
                                    // Formats the current time with the same 24-hour "HH:mm"
                                    // pattern that StartTime is parsed with, so the two can be
                                    // compared.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                    String currentTime = simpleDateFormat.format(date);
                                    // Only times before today's start qualify. For example, now
                                    // 21:15 with a start of 22:00 gives true and sets the alarm,
                                    // while 22:30 gives false and shows the wait message.
                                    boolean reminder = isTimeWith_in_Interval(currentTime, StartTime);
                                    if (reminder) {
                                        if (bingo_game.isChecked()) {
                                            setAlarm();
                                            dialog.dismiss();
                                        } else {
                                            Toast.makeText(HomeActivity.this, "Firstly Tick CheckBox", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(HomeActivity.this, "Kindly wait for next exciting TC Quiz!", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                } else {
                                    Toast.makeText(HomeActivity.this, "TC Quiz Not Available", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;
                    case R.id.termsCondition:
                        // Both legal pages open in whatever app handles ACTION_VIEW for the URL.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://apps.sample-host.example/app/term-conditions"));
                        startActivity(intent);
                        break;
                    case R.id.privacyPolicy:
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.setData(Uri.parse("http://apps.sample-host.example/app/privacy-policy"));
                        startActivity(intent1);
                        break;
                    case R.id.play_quiz:
                        // Opens the same screen with the same extra as tapping row 0 in the list.
                        Intent PlayIntent = new Intent(HomeActivity.this, GameActivity1.class);
                        PlayIntent.putStringArrayListExtra("howtoplaylist",HowToPlayList);
                        startActivity(PlayIntent);
                        break;
                    case R.id.myContest:
                        Intent MySubIntent = new Intent(HomeActivity.this, MyContest.class);
                        startActivity(MySubIntent);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Takes the hour and minute from StartTime and places them on today's date, with seconds and
     * milliseconds zeroed. For example, "22:00" becomes today at 22:00:00.000. Because the request
     * code and intent are fixed, getBroadcast returns the matching PendingIntent, and set()
     * replaces any earlier alarm, so only one reminder exists at a time.
     */
    private void setAlarm() {
        Date alarmDate = null;
        try {
            // The parsed Date falls on the epoch day. Only its hour and minute are used below.
            alarmDate = new SimpleDateFormat("HH:mm").parse(StartTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(alarmDate);
        // fire today at the quiz start time
        Calendar alarmCalendar = Calendar.getInstance();
        alarmCalendar.set(Calendar.HOUR_OF_DAY, startCalendar.get(Calendar.HOUR_OF_DAY));
        alarmCalendar.set(Calendar.MINUTE, startCalendar.get(Calendar.MINUTE));
        alarmCalendar.set(Calendar.SECOND, 0);
        alarmCalendar.set(Calendar.MILLISECOND, 0);
        long alarmTime = alarmCalendar.getTimeInMillis();
        Intent intent = new Intent(HomeActivity.this, MyBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(HomeActivity.this, 12345, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(HomeActivity.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. From API 19 the system may deliver
        // set() alarms late to batch them.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        Toast.makeText(HomeActivity.this, "Alarm Set", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both strings parse onto the same epoch day, so before() compares only the time of day. Equal
     * times give false. For example, "21:59" against "22:00" is true and "22:00" against "22:00"
     * is false. A string that does not match "HH:mm" lands in the catch and gives false.
     */
    public static boolean isTimeWith_in_Interval(String currentTime, String startTime) {
        boolean valid = false;
        try {
            Date time1 = new SimpleDateFormat("HH:mm").parse(startTime);
            Date time2 = new SimpleDateFormat("HH:mm").parse(currentTime);
            valid = time2.before(time1);
            return valid;


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;

    }

    /**
     * Shrinks each overflow title to 90% with a span over its full length. setOptionalIconsVisible
     * is a restricted support-library API, which the SuppressLint annotation covers, and the
     * instanceof check skips it for other menu types.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.threedotmenu, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);

            SpannableString mNewTitle = new SpannableString(menu.getItem(i).getTitle().toString());
            int mNewTitleLength = mNewTitle.length();
            mNewTitle.setSpan(new RelativeSizeSpan(0.9f), 0, mNewTitleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //make 90% of size
            mi.setTitle(mNewTitle);

        }
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the item first and consumes the home button. The other items
        // start their screens and then fall through to super.
        if (togle.onOptionsItemSelected(item)) {
            return true;
        } else {
            if (item.getItemId() == R.id.change_password) {
                Intent intent = new Intent(HomeActivity.this, ChangePassword.class);
                startActivity(intent);
            } else if (item.getItemId() == R.id.my_profile) {
                Intent intent = new Intent(HomeActivity.this, EditProgile.class);
                startActivity(intent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pairs the server games with the local per-row arrays. The activity registers as click
     * listener, so row taps come back to onItemClick.
     */
    private void setRecyclerViewAdapter(List<QuizStartEndTimeModel.Games> games, String[] timeList, String[] timeText) {
        HomeAdapter homeAdapter = new HomeAdapter(this, games, best_score, gameName, btnName, time, txt, imgHome, timeList, timeText);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvHome.setLayoutManager(layoutManager);
        rvHome.setItemAnimator(new DefaultItemAnimator());
        rvHome.setAdapter(homeAdapter);
        homeAdapter.setHomeAdapterClickListner(this);
    }

    /**
     * Adds one dot per banner page to the dot panel. At least one banner is needed: with none,
     * dots[0] throws, and the catch in onResponse turns that into a toast before the game list is
     * set.
     */
    private void setViewPagerAdapter(List<String> banner) {
        viewPager = findViewById(R.id.viewPager);
        ViewPagerAdapter viewpageradapter = new ViewPagerAdapter(HomeActivity.this, banner);
        viewPager.setAdapter(viewpageradapter);
        dotscount = viewpageradapter.getCount();
        dots = new ImageView[dotscount];
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(HomeActivity.this);
            // All dots start as active_dot, and the current page is marked with non_active_dot.
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp, so the spacing varies with screen density.
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Resets every dot, then marks only the selected page, so exactly one dot is
                // marked.
                for (int j = 0; j < dotscount; j++) {
                    dots[j].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                }
                dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onItemClick(int pos) {
        if (pos == 0) {
            Intent intent = new Intent(HomeActivity.this, GameActivity1.class);
            intent.putStringArrayListExtra("howtoplaylist",HowToPlayList);
            startActivity(intent);
        } else if (pos == 1) {
            Intent intent = new Intent(HomeActivity.this, SpinGameNew.class);
            // The spin screen gets no totalSpin extra at all when the count is zero.
            if (totalAttampt > 0)
                intent.putExtra("totalSpin", totalAttampt);
            startActivity(intent);
        } else if (pos == Task) {
            Intent intent = new Intent(HomeActivity.this, TaskActivity.class);
            startActivity(intent);
        } else if (pos == Guide) {
            Intent intent = new Intent(HomeActivity.this, FantasyGuide.class);
            startActivity(intent);
        } else if (pos == Club) {
            Intent gintent = new Intent(Intent.ACTION_VIEW);
            // leaderBoadLink is set only by a quiz response, so it is null after an offline start
            // or a failed fetch.
            if (leaderBoadLink != null) {
                gintent.setData(Uri.parse(leaderBoadLink));
                startActivity(gintent);
            } else {
                Toast.makeText(HomeActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Runs on the Timer's own thread and posts each step to the UI thread, because ViewPager must
     * be changed on the main thread. The last page wraps to page 0, so with 3 dots the pages go 0,
     * 1, 2, 0.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            HomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Until the banner list loads, viewPager and dots are null. The exception is
                    // caught and printed, and that tick does nothing.
                    try {
                        if (viewPager.getCurrentItem() < dots.length - 1)
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        else
                            viewPager.setCurrentItem(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
