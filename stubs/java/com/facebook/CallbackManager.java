// Plain stand-in for Facebook's CallbackManager: the stand-in sign-in answers at once, so no
// activity result is waited for (see FacebookSdk).
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
