// Plain stand-in for a Facebook access token: it names the signed-in account's id (see FacebookSdk).
package com.facebook;

public class AccessToken {
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
