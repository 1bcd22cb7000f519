package etoile.etoil.Quiz.QuizTycoon.CheckNetwork;

import android.content.Context;

import etoile.etoil.Quiz.QuizTycoon.Activities.CheckNetwork;

/**
 * The connection state as the text that NetworkChangeReceiver compares.
 */
public class NetworkUtil {

    public static String getConnectivityStatusString(Context context) {
        if (new CheckNetwork(context).isNetworkAvailable()) {
            return "Connect to Internet";
        }
        return "Not connected to Internet";
    }
}
