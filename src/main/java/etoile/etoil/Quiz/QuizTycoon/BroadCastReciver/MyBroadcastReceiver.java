/*
 * Each broadcast it receives posts a notification that the quiz is starting, and tapping it opens
 * LoginActivity and removes it. On Android O and later the channel is created first, because
 * notifications there need one. The same notification id is used each time.
 */
package etoile.etoil.Quiz.QuizTycoon.BroadCastReciver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import etoile.etoil.Quiz.QuizTycoon.Activities.LoginActivity;
import etoile.etoil.Quiz.QuizTycoon.R;

/**
 * The quiz reminder alarm: posts a notification that the quiz is starting, which opens the app.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "quiz_reminder";
    /**
     * A fixed id, so a new reminder replaces one still shown instead of stacking beside it.
     */
    private static final int NOTIFICATION_ID = 12345;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every broadcast; creating a channel that already exists leaves its
            // importance as it was.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Quiz reminder", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(context, LoginActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder reuse one PendingIntent,
        // updated in place.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("The TC Quiz is starting now. Play and win!")
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
