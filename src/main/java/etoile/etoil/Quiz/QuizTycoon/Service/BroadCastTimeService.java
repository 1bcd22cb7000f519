/*
 * Runs a countdown of 3,000,000 ms (50 minutes) from onCreate, ticking every 1,000 ms. Each tick
 * broadcasts the remaining milliseconds as the "countdown" extra of an Intent with action
 * COUNTDOWN_BR. onDestroy cancels the timer, and binding returns null.
 */
package etoile.etoil.Quiz.QuizTycoon.Service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class BroadCastTimeService extends Service {
    CountDownTimer cdt=null;
    public static final String COUNTDOWN_BR = "BroadCastTomeService";
    /**
     * One Intent is reused on every tick, and each putExtra overwrites the previous value.
     */
    Intent bi=new Intent(COUNTDOWN_BR);
    @Override
    public void onCreate() {
        super.onCreate();
        cdt=new CountDownTimer(3000000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                bi.putExtra("countdown",millisUntilFinished);
                sendBroadcast(bi);
            }

            @Override
            public void onFinish() {

            }
        };
        cdt.start();
    }

    @Override
    public void onDestroy() {
        cdt.cancel();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
