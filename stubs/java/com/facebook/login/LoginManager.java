// Plain stand-in for Facebook's LoginManager: there is no Facebook session to end; the stand-in
// account is a setting (see com.facebook.FacebookSdk).
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
