/*
 * Exercises the remaining screens and components against canned server replies or the Robolectric
 * environment: the wallet and withdraw screens, both spin wheels, the winners list with its two
 * adapters, the task, how-to-play and guide pages, the countdown service and the network receiver.
 * Tests that need a user call signIn first, and many check a request's form fields through sent.
 * The looper is driven explicitly, with idle, runFor or waitUntil, so animations and delayed posts
 * finish before the assertions run.
 */
package etoile.etoil.Quiz.QuizTycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import etoile.etoil.Quiz.QuizTycoon.Activities.EditProgile;
import etoile.etoil.Quiz.QuizTycoon.Activities.FantasyGuide;
import etoile.etoil.Quiz.QuizTycoon.Activities.HowTOPlayNew;
import etoile.etoil.Quiz.QuizTycoon.Activities.MyWallet;
import etoile.etoil.Quiz.QuizTycoon.Activities.SpinGameNew;
import etoile.etoil.Quiz.QuizTycoon.Activities.TaskActivity;
import etoile.etoil.Quiz.QuizTycoon.Activities.WinnersActivity;
import etoile.etoil.Quiz.QuizTycoon.Activities.WithdrawBalance;
import etoile.etoil.Quiz.QuizTycoon.Adapters.TopRowAdapter;
import etoile.etoil.Quiz.QuizTycoon.Adapters.WinnerAdapter;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;
import etoile.etoil.Quiz.QuizTycoon.CheckNetwork.NetworkChangeReceiver;
import etoile.etoil.Quiz.QuizTycoon.CheckNetwork.NetworkUtil;
import etoile.etoil.Quiz.QuizTycoon.Models.LeaderBoardModel;
import etoile.etoil.Quiz.QuizTycoon.Service.BroadCastTimeService;
import etoile.etoil.Quiz.QuizTycoon.SpinGame.SpinnGame;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class WalletSpinExtrasTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under view, each followed by "|". */
    private static String texts(View view) {
        String all = "";
        // Views that are GONE or INVISIBLE contribute nothing, and neither do their children, so
        // hidden rows never reach the expected strings.
        if (view.getVisibility() != View.VISIBLE) {
            return all;
        }
        // A TextView, including Buttons and EditTexts, stops the descent and contributes its own
        // text plus "|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        // Children are walked depth-first in order, which gives strings such as
        // "Quiz|300|Spinner|45|Tasks|0|" for the wallet grid.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due, which lets
     * timed animations and countdowns complete.
     */
    private static void runFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    @Config(qualifiers = "h800dp") // tall enough for the grid's second row
    public void walletShowsAccountEarningsAndOpensEditAndWithdraw() throws Exception {
        signIn();
        answer("api/userinfo", "{'status':'success','message':'success','response':{'name':'al hamilton','wallet':12500,"
                + "'quiz_amount':300,'spinner_amount':45,'task_amount':0,'min_withdraw_amount':5,'amount':125.0}}");
        ActivityController<MyWallet> controller = Robolectric.buildActivity(MyWallet.class).setup();
        MyWallet wallet = controller.get();
        // The wallet value 12500 is shown with a grouping comma, and each word of the name is
        // capitalised below.
        waitUntil(() -> text(wallet, R.id.cash_amount).equals("12,500"));
        runFor(100);
        assertEquals("7", sent("api/userinfo").get("uid"));
        assertEquals("Al Hamilton", text(wallet, R.id.user_name));
        assertEquals("+1 2015550123", text(wallet, R.id.PhoneNo));
        assertEquals("Quiz|300|Spinner|45|Tasks|0|", texts(wallet.findViewById(R.id.rViewPlayingHis)));

        wallet.findViewById(R.id.edit_profile).performClick();
        // Each click must start the named activity. getNextStartedActivity consumes that intent,
        // so the second check sees only the withdraw screen.
        assertEquals(EditProgile.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.findViewById(R.id.withdraw_amt).performClick();
        assertEquals(WithdrawBalance.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        // A new session is stored, and the pause and resume that follow must refresh the header to
        // the newly capitalised name without reloading the screen.
        new SessionManager(wallet).CreateLoginSession(7, "eliza", "al@example.com", "2015550123", "1");
        controller.pause().resume();
        assertEquals("Eliza", text(wallet, R.id.user_name));
    }

    @Test
    public void withdrawChecksTheAmountAndSendsIt() throws Exception {
        signIn();
        answer("api/userinfo", "{'status':'success','message':'success','response':{'name':'al','wallet':1200,"
                + "'min_withdraw_amount':5,'amount':12.0,'thousand_points':'10'}}");
        answer("api/withdraw", "{'status':'success','message':'Withdrawal of Rs 10 requested','response':{'amount':2}}");
        WithdrawBalance screen = Robolectric.buildActivity(WithdrawBalance.class).setup().get();
        waitUntil(() -> text(screen, R.id.txt_withdraw).equals("Minimum Withdrawal Limit is Rs.5 *"));
        // The balance label takes the reply's amount 12.0 as a whole number, and the rupee label
        // comes from thousand_points.
        assertEquals("Balance (Based on RP) : Rs.12", text(screen, R.id.walletBal));
        assertEquals("Rs. 10", text(screen, R.id.rupeas));

        EditText amount = screen.findViewById(R.id.withdraw);
        View submit = screen.findViewById(R.id.submit);
        // An empty field sets an error on the EditText. An amount of 3 is below
        // min_withdraw_amount 5, so it gets a toast, and only 10 is sent.
        submit.performClick();
        assertEquals("Enter Ammount", amount.getError().toString());
        amount.setText("3");
        submit.performClick();
        assertEquals("Can't Withdraw, as it's below minimum withdraw limit", ShadowToast.getTextOfLatestToast());
        amount.setText("10");
        submit.performClick();
        // After a successful withdrawal the label is rebuilt from the reply's amount 2, using a
        // different wording from the one at load.
        waitUntil(() -> text(screen, R.id.walletBal).equals("Balance (based on Rp) : Rs 2"));
        assertEquals("Withdrawal of Rs 10 requested", ShadowToast.getTextOfLatestToast());
        Map<String, String> form = sent("api/withdraw");
        assertEquals("7", form.get("uid"));
        assertEquals("10", form.get("amount"));
    }

    @Test
    public void spinSendsTheSectorItStopsOnAndShowsItsPoints() throws Exception {
        signIn();
        List<String> ids = new ArrayList<>();
        String spins = "";
        // Spin ids s1 to s12 are paired with SpinGameNew.sectors in order, so the point_id the
        // wheel sends maps back to a sector; s4, for example, gives sectors[3].
        for (int i = 0; i < 12; i++) {
            ids.add("s" + (i + 1));
            spins += (i > 0 ? "," : "") + "{'_id':'s" + (i + 1) + "','point':'" + SpinGameNew.sectors[i] + "'}";
        }
        answer("api/spinner", "{'status':'success','message':'success','response':{'attempt':3,'dailySpinnerAmount':0,'spins':[" + spins + "]}}");
        // The empty spins reply serves the unloaded screen further down, which must then report
        // "Something went wrong" when spun.
        answer("api/spinner", "{'status':'success','message':'success','response':{'attempt':3,'dailySpinnerAmount':0,'spins':[]}}");
        answer("api/spinner_roll", "{'status':'success','message':'ok','response':{'attempt':2,'dailySpinnerAmount':20,'wallet':120}}");
        answer("api/spinner_roll", "{'status':'error','message':'No spins left today'}");
        SpinGameNew game = Robolectric.buildActivity(SpinGameNew.class).setup().get();
        waitUntil(() -> text(game, R.id.spinNo).equals("3"));
        assertEquals("0", text(game, R.id.TPoints));

        View spin = game.findViewById(R.id.spinBtn);
        spin.performClick();
        // The button stays disabled while the wheel turns, and 4000 ms of looper time is enough
        // for it to stop and be re-enabled.
        assertFalse(spin.isEnabled());
        runFor(4000);
        assertTrue(spin.isEnabled());
        String point = SpinGameNew.sectors[ids.indexOf(sent("api/spinner_roll").get("point_id"))];
        waitUntil(() -> text(game, R.id.spinNo).equals("2"));
        // A sector worth "0" shows the consolation text, any other sector shows its points, and
        // the total follows the reply's dailySpinnerAmount of 20.
        assertEquals(point.equals("0") ? "Better luck next time" : "You earned " + point + " rewards points", text(game, R.id.resultTv));
        assertEquals("20", text(game, R.id.TPoints));

        spin.performClick();
        runFor(4000);
        waitUntil(() -> "No spins left today".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second roll still sends one of the twelve ids before the error toast
        // appears.
        assertTrue(ids.contains(sent("api/spinner_roll").get("point_id")));

        SpinGameNew unloaded = Robolectric.buildActivity(SpinGameNew.class).setup().get();
        waitUntil(() -> text(unloaded, R.id.spinNo).equals("3"));
        unloaded.findViewById(R.id.spinBtn).performClick();
        runFor(4000);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstWheelShowsTheSectorItStopsOn() {
        // SpinnGame needs no server; after the spin its result text must be one of the sector
        // labels.
        SpinnGame game = Robolectric.buildActivity(SpinnGame.class).setup().get();
        View spin = game.findViewById(R.id.spinBtn);
        spin.performClick();
        assertFalse(spin.isEnabled());
        runFor(4000);
        assertTrue(spin.isEnabled());
        assertTrue(Arrays.asList(SpinGameNew.sectors).contains(text(game, R.id.resultTv)));
    }

    @Test
    public void winnersListsTheLeaderboard() throws Exception {
        String leaders = "{'status':'success','message':'success','response':["
                + "{'name':'alexandrafoobar','points':900,'jackpot':500},{'name':'bOB','points':100,'jackpot':0}]}";
        answer("api/quiz_leaderboard", leaders);
        WinnersActivity winners = Robolectric.buildActivity(WinnersActivity.class).setup().get();
        RecyclerView list = winners.findViewById(R.id.rvWinners);
        waitUntil(() -> list.getAdapter() != null);
        runFor(100);
        // Names are capitalised with the rest lowercased, so bOB becomes Bob, and cut to their
        // first ten letters plus "...". The jackpot line appears only for the row with a non-zero
        // jackpot.
        assertEquals("900|Alexandraf...|1st position earn extra 500 RP|100|Bob|", texts(list));
        WinnerAdapter.MyViewHolder row = (WinnerAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(0);
        ((WinnerAdapter) list.getAdapter()).onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.jack_port_bal).getVisibility());
        // The single quotes are swapped for double quotes so Gson reads the same leaderboard, and
        // TopRowAdapter is then bound directly at positions 0 and 1.
        TopRowAdapter top = new TopRowAdapter(winners, new Gson().fromJson(leaders.replace('\'', '"'), LeaderBoardModel.class).getResponse());
        TopRowAdapter.MyViewHolder topRow = top.onCreateViewHolder(list, 0);
        top.onBindViewHolder(topRow, 0);
        assertEquals("JackPot Bal: 500", ((TextView) topRow.itemView.findViewById(R.id.jack_port_bal)).getText().toString());
        top.onBindViewHolder(topRow, 1);
        assertEquals(View.GONE, topRow.itemView.findViewById(R.id.jack_port_bal).getVisibility());
        // No signIn runs in this test, so the first recorded request is the leaderboard fetch, and
        // it must be a GET.
        RecordedRequest request = server.takeRequest();
        assertEquals("GET /api/quiz_leaderboard HTTP/1.1", request.getRequestLine());
    }

    @Test
    public void taskHowToPlayAndGuideShowTheirTextsAndCloseWithUp() throws Exception {
        signIn();
        answer("api/task", "{'status':'success','message':'success','response':'Spin the wheel: 3 spins left today.'}");
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
        waitUntil(() -> text(task, R.id.taskText).equals("Spin the wheel: 3 spins left today."));
        assertEquals("7", sent("api/task").get("uid"));

        // HowTOPlayNew shows each entry of the howtoplaylist extra as its own text, in list order.
        Intent rules = new Intent(RuntimeEnvironment.getApplication(), HowTOPlayNew.class)
                .putStringArrayListExtra("howtoplaylist", new ArrayList<>(Arrays.asList("1. Play daily.", "2. Win RP.")));
        HowTOPlayNew howTo = Robolectric.buildActivity(HowTOPlayNew.class, rules).setup().get();
        assertEquals("1. Play daily.|2. Win RP.|", texts(howTo.findViewById(R.id.howToPlay)));

        FantasyGuide guide = Robolectric.buildActivity(FantasyGuide.class).setup().get();
        assertTrue(texts(guide.getWindow().getDecorView()).startsWith("Fantasy Sports Guide|" + guide.getString(R.string.fantasy_guide)));

        // The Up (home) item must finish each of the three screens.
        for (Activity screen : new Activity[] {task, howTo, guide}) {
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void countdownServiceBroadcastsTheTimeLeftEverySecond() {
        Application app = RuntimeEnvironment.getApplication();
        // The service must be resolvable through the manifest, not only buildable directly.
        assertTrue(app.getPackageManager().resolveService(new Intent(app, BroadCastTimeService.class), 0) != null);
        final List<Long> left = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                left.add(intent.getLongExtra("countdown", -1));
            }
        }, new IntentFilter("BroadCastTomeService"));
        // Each broadcast carries the time left in the countdown extra, and -1 marks an intent that
        // has none.
        ServiceController<BroadCastTimeService> service = Robolectric.buildService(BroadCastTimeService.class).create().startCommand(0, 1);
        runFor(3000);
        // At least three ticks arrive in 3000 ms, the first at no more than 3,000,000 ms, and each
        // later value is exactly 1000 below the one before.
        assertTrue(left.size() >= 3 && left.get(0) <= 3000000L);
        for (int i = 1; i < left.size(); i++) {
            assertEquals(1000L, left.get(i - 1) - left.get(i));
        }
        // After destroy, a further 3000 ms must bring no new broadcasts.
        service.destroy();
        int sent = left.size();
        runFor(3000);
        assertEquals(sent, left.size());
    }

    @Test
    public void networkReceiverTakesTheChangeOnlineAndOffline() {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The first receiver registered for CONNECTIVITY_ACTION must be NetworkChangeReceiver.
        assertTrue(shadowOf(app).getReceiversForIntent(change).get(0) instanceof NetworkChangeReceiver);
        assertEquals("Connect to Internet", NetworkUtil.getConnectivityStatusString(app));
        // Delivering the broadcast in the online state, and again below with no active network,
        // must run the receiver without throwing.
        app.sendBroadcast(change);
        idle();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("Not connected to Internet", NetworkUtil.getConnectivityStatusString(app));
        app.sendBroadcast(change);
        idle();
    }
}
