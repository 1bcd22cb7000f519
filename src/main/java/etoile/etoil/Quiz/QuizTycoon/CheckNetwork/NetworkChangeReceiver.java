/*
 * On each broadcast it creates a HomeActivity object and asks NetworkUtil for a connectivity
 * status string. It then compares that string, ignoring case, against two fixed status texts. Any
 * exception raised along the way, including one from a null status, is caught and printed.
 */
package etoile.etoil.Quiz.QuizTycoon.CheckNetwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import etoile.etoil.Quiz.QuizTycoon.Activities.HomeActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {
    HomeActivity activity;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        activity=new HomeActivity();
        String status = NetworkUtil.getConnectivityStatusString(context);
        intent.getAction();
        try {
            if(!status.equalsIgnoreCase("Not connected to Internet")){
                if(status.equalsIgnoreCase("Connect to Internet")){
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
