// Plain stand-in for the Facebook SDK's set-up call: there is no Facebook service here. The
// stand-in's signed-in account is a setting: the system properties facebook.id, facebook.name and
// facebook.email (see login.widget.LoginButton and GraphRequest).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
