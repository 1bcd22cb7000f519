/*
 * Reports whether the device has a connected network right now. It asks the platform's
 * ConnectivityManager through the context given at construction, and it does so afresh on each
 * call.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class CheckNetwork {

    private Context context;

    public CheckNetwork(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable; a network that is only
        // connecting also counts as unavailable.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
