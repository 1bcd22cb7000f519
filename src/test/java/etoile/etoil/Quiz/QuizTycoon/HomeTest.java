/*
 * Robolectric tests of the home screen, the quiz lobby and the quiz reminder, with home_screen
 * answers built by quiz() for a given date and start and end times. Each screen is opened through
 * open(), which waits until its loading dialog is hidden, and opened() turns each started intent
 * into a short string so the screens that one click after another reaches can be compared as a
 * list. Reminder tests read the alarm from the AlarmManager shadow and fire it to check the
 * notification. Lobby timing is controlled by shifting the default time zone with clockAt, which
 * the test restores afterwards.
 */
package etoile.etoil.Quiz.QuizTycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import etoile.etoil.Quiz.QuizTycoon.Activities.GameActivity1;
import etoile.etoil.Quiz.QuizTycoon.Activities.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /**
     * Formatted once in the default time zone when the class loads, in the same MM/dd/yyyy form
     * that quiz() puts into quiz_date.
     */
    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    /**
     * The same five lines as how_to_play in quiz(); the screens pass them on as the howtoplaylist
     * extra.
     */
    private static final ArrayList<String> HOW = new ArrayList<>(Arrays.asList("h1", "h2", "h3", "h4", "h5"));

    /**
     * One game whose winning amount 300 appears in the lobby, and two banners, which give two
     * pager pages and two dots.
     */
    private static String quiz(String date, String start, String end) {
        return "{'status':'success','response':{'quiz_date':'" + date + "','quiz_end_time':'" + end
                + "','games':[{'quiz_start_time':'" + start + "','user_winning_amount':300}],'banner':['b1','b2'],"
                + "'share_text':'Join me','share_link':'http://x.example/share','share_subjext':'Quiz',"
                + "'leaderboard_link':'http://x.example/club','rate_us':'http://x.example/rate','how_to_play':['h1','h2','h3','h4','h5']}}";
    }

    private <T extends Activity> T open(Class<T> screen) throws Exception {
        T activity = Robolectric.buildActivity(screen, new Intent().putStringArrayListExtra("howtoplaylist", HOW)).setup().get();
        // Assumes the screen shows a dialog at start, or getLatestDialog is null; once it hides,
        // the home_screen answer has been handled.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** What the screen opened: the screen's name with its how-to-play lines, a link, or a shared text. */
    private static String opened(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // For example ".Activities.MyWallet" becomes "MyWallet", followed by the list printed as
        // [h1, h2, h3, h4, h5] when present.
        if (intent.getComponent() != null) {
            ArrayList<String> how = intent.getStringArrayListExtra("howtoplaylist");
            return intent.getComponent().getShortClassName().replace(".Activities.", "") + (how == null ? "" : how);
        }
        // A link is returned as its data; a share is a chooser whose wrapped intent holds the
        // text.
        return intent.getData() != null ? intent.getDataString()
                : ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Sets the reminder in the dialog just opened, with its box ticked or not; gives the toast. */
    private String remind(boolean tick) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The box starts ticked, so a single click clears it.
        if (!tick) {
            dialog.findViewById(R.id.bingo_game).performClick();
        }
        dialog.findViewById(R.id.set).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Each call opens a new Home screen, which loads the next queued home_screen answer.
     */
    private String remindFromHome(boolean tick) throws Exception {
        HomeActivity home = open(HomeActivity.class);
        ((NavigationView) home.findViewById(R.id.nav)).getMenu().performIdentifierAction(R.id.set_reminder, 0);
        idle();
        return remind(tick);
    }

    @Test
    public void homeShowsTheUserAndTheGamesAndOpensEachScreen() throws Exception {
        signIn();
        answer("api/home_screen", quiz(TODAY, "18:30", "23:59"));
        HomeActivity home = open(HomeActivity.class);
        View header = ((NavigationView) home.findViewById(R.id.nav)).getHeaderView(0);
        // The stored lower-case name is shown capitalised and cut to twelve characters plus an
        // ellipsis.
        assertEquals("Alexander Ha...", text(header, R.id.username));
        // Country code "1" and the phone stored by signIn.
        assertEquals("+1 2015550123", text(header, R.id.user_mob_number));
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.SliderDots)).getChildCount());

        RecyclerView cards = home.findViewById(R.id.rvHome);
        List<String> names = new ArrayList<>();
        List<String> screens = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Scrolling first makes sure the view holder at position i has been created before it
            // is looked up.
            cards.scrollToPosition(i);
            idle();
            View card = cards.findViewHolderForAdapterPosition(i).itemView;
            // Only the first card shows the start time, 18:30 formatted as 06:30 PM.
            names.add(text(card, R.id.quizname) + (i == 0 ? " " + text(card, R.id.count_down_time) : ""));
            card.performClick();
            screens.add(opened(home));
        }
        assertEquals(Arrays.asList("Quiz 06:30 PM", "Spin & Earn", "Fantasy Sports Guide", "Tycoon Club", "Task & Earn"), names);

        NavigationView nav = home.findViewById(R.id.nav);
        for (int item : new int[] {R.id.total_rupees, R.id.how_to_play, R.id.winner, R.id.myContest, R.id.play_quiz,
                R.id.share_app, R.id.termsCondition, R.id.privacyPolicy, R.id.rate_us}) {
            nav.getMenu().performIdentifierAction(item, 0);
            idle();
            if (item == R.id.rate_us) {
                // Rate us first asks for confirmation in a dialog.
                ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
            }
            screens.add(opened(home));
        }
        // These two are options-menu items, not drawer items, so they are clicked through the
        // activity shadow.
        shadowOf(home).clickMenuItem(R.id.change_password);
        screens.add(opened(home));
        shadowOf(home).clickMenuItem(R.id.my_profile);
        screens.add(opened(home));
        // Sixteen entries in order: five cards, nine drawer items and two options-menu items.
        assertEquals(Arrays.asList("GameActivity1" + HOW, "SpinGameNew", "FantasyGuide", "http://x.example/club", "TaskActivity",
                "MyWallet", "HowTOPlayNew" + HOW, "WinnersActivity", "MyContest", "GameActivity1" + HOW,
                "Join me\n\nhttp://x.example/share", "http://apps.sample-host.example/app/term-conditions",
                "http://apps.sample-host.example/app/privacy-policy", "http://x.example/rate", "ChangePassword", "EditProgile"), screens);
    }

    @Test
    public void homeWithoutItsDataSaysSoAndStopsWhenClosed() throws Exception {
        signIn();
        // No answer is queued, so home_screen returns 404 and the share and rate actions have no
        // data and only toast.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        NavigationView nav = home.findViewById(R.id.nav);
        nav.getMenu().performIdentifierAction(R.id.share_app, 0);
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        nav.getMenu().performIdentifierAction(R.id.rate_us, 0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        controller.pause().stop().destroy();
        idle();
        // Real time passes so that any delayed work the closed screen posted would have come due.
        Thread.sleep(3500);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        ShadowToast.reset();
        // Without a leaderboard link, the Tycoon Club card at position 3 toasts instead of opening
        // a link.
        answer("api/home_screen", quiz(TODAY, "18:30", "23:59").replace("'leaderboard_link':'http://x.example/club',", ""));
        home = open(HomeActivity.class);
        RecyclerView cards = home.findViewById(R.id.rvHome);
        cards.scrollToPosition(3);
        idle();
        cards.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void reminderSetsAnAlarmForTheStartThatPostsTheNotification() throws Exception {
        signIn();
        // Taken in order as the screens below load, and the last one stays: two later starts, a
        // start already past, an error, then a later start for the lobby and a window already
        // over.
        answer("api/home_screen", quiz(TODAY, "23:59", "23:59"));
        answer("api/home_screen", quiz(TODAY, "23:59", "23:59"));
        answer("api/home_screen", quiz(TODAY, "00:00", "23:59"));
        answer("api/home_screen", "{'status':'error','message':'No quiz'}");
        answer("api/home_screen", quiz(TODAY, "23:59", "23:59"));
        answer("api/home_screen", quiz(TODAY, "00:00", "00:00"));
        assertEquals("Firstly Tick CheckBox", remindFromHome(false));
        assertEquals("Alarm Set", remindFromHome(true));
        assertEquals("Kindly wait for next exciting TC Quiz!", remindFromHome(true));
        assertEquals("TC Quiz Not Available", remindFromHome(true));

        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 23);
        start.set(Calendar.MINUTE, 59);
        start.set(Calendar.SECOND, 0);
        // The alarm is due today at 23:59:00.000 local time, the start time in the answer.
        start.set(Calendar.MILLISECOND, 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(start.getTimeInMillis(), alarm.triggerAtTime);
        // Firing the alarm's PendingIntent posts the start notification.
        alarm.operation.send();
        idle();
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("The TC Quiz is starting now. Play and win!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        GameActivity1 lobby = open(GameActivity1.class);
        // Before the quiz window the lobby button offers a reminder instead of the quiz.
        assertEquals("Set Remainder", text(lobby.getWindow().getDecorView(), R.id.start_game));
        lobby.findViewById(R.id.start_game).performClick();
        assertEquals("Alarm Set", remind(true));
        assertEquals(start.getTimeInMillis(), alarms.getNextScheduledAlarm().triggerAtTime);
        // This lobby gets the 00:00 to 00:00 answer, whose window is over, so no alarm is set.
        open(GameActivity1.class).findViewById(R.id.start_game).performClick();
        assertEquals("Kindly wait for next exciting TC Quiz!", remind(true));
    }

    @Test
    public void lobbyOpenedBeforeTheWindowStartsTheQuizOnceItOpensAndStopsWhenClosed() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            signIn();
            // 10:00 is before the 10:30 to 12:00 window; the date is formatted after the shift so
            // it is today in the shifted zone.
            clockAt(10, 0);
            answer("api/home_screen", quiz(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), "10:30", "12:00"));
            GameActivity1 lobby = open(GameActivity1.class);
            assertEquals("Set Remainder", text(lobby.getWindow().getDecorView(), R.id.start_game));
            // Moving the clock into the window lets the same open lobby start the quiz without
            // loading again.
            clockAt(11, 0);
            lobby.findViewById(R.id.start_game).performClick();
            assertEquals("QuestionActivityNew", opened(lobby));
            assertEquals("Start Quiz", text(lobby.getWindow().getDecorView(), R.id.start_game));

            // With answers delayed three seconds, a lobby closed at once must not leave its
            // loading dialog showing.
            answerDelayMillis = 3000;
            Robolectric.buildActivity(GameActivity1.class).setup().pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Sets the default time zone so that the local time of day is hours:minutes now. */
    private static void clockAt(int hours, int minutes) {
        // Milliseconds since midnight UTC; e.g. at 15:00 UTC (54,000,000) and a target of 10:00
        // (36,000,000) the offset is -18,000,000, five hours behind, so local time reads 10:00.
        // The offset stays within a day and fits in an int.
        long sinceMidnight = System.currentTimeMillis() % (24 * 3600000L);
        TimeZone.setDefault(new SimpleTimeZone((int) ((hours * 60 + minutes) * 60000L - sinceMidnight), "test"));
    }

    @Test
    public void lobbyShowsTodaysQuizAndStartsItInsideItsWindow() throws Exception {
        signIn();
        answer("api/home_screen", quiz(TODAY, "00:00", "23:59"));
        // The second lobby gets a quiz on a past date.
        answer("api/home_screen", quiz("01/02/2020", "00:00", "23:59"));
        GameActivity1 lobby = open(GameActivity1.class);
        View screen = lobby.getWindow().getDecorView();
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()), text(screen, R.id.notimetxt));
        // Times in 24-hour form are shown in 12-hour form: 00:00 as 12:00 AM, 23:59 as 11:59 PM.
        assertEquals(Arrays.asList("12:00 AM", "11:59 PM", "300", "h1", "h2", "h3", "h4", "h5", "Start Quiz"),
                Arrays.asList(text(screen, R.id.startTime), text(screen, R.id.endTime), text(screen, R.id.ammount), text(screen, R.id.txt1),
                        text(screen, R.id.txt2), text(screen, R.id.txt3), text(screen, R.id.txt4), text(screen, R.id.txt5), text(screen, R.id.start_game)));
        lobby.findViewById(R.id.start_game).performClick();
        assertEquals("QuestionActivityNew", opened(lobby));

        // For a quiz on a past date the start button is hidden.
        assertEquals(View.GONE, open(GameActivity1.class).findViewById(R.id.start_game).getVisibility());
    }
}
