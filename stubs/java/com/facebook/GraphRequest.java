// Plain stand-in for the Graph API "me" request: it answers, on the main thread, the fields of
// the stand-in account that are set (see FacebookSdk); nothing is fetched. Like a failed request,
// it answers no object when the token's account is no longer the signed-in one by then.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            String fields = parameters.getString("fields", "id,name,email");
            for (String field : new String[]{"id", "name", "email"}) {
                String value = field.equals("id") ? accessToken.getUserId() : System.getProperty("facebook." + field);
                if (fields.contains(field) && value != null) {
                    me.put(field, value);
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean signedIn = accessToken.getUserId().equals(System.getProperty("facebook.id"));
                callback.onCompleted(signedIn ? me : null, new GraphResponse());
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
