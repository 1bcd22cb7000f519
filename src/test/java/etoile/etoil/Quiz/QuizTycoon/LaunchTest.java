/*
 * Checks that the app's launcher entry opens the login screen, and that after Robolectric's full
 * create-start-resume setup the screen has the email and password fields, both login buttons
 * including the Facebook LoginButton, and non-empty forgot-password and no-account links.
 */
package etoile.etoil.Quiz.QuizTycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;

import etoile.etoil.Quiz.QuizTycoon.Activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {

    @Test
    public void launcherOpensTheLoginScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launch intent the way a home screen would, so the test fails if
        // a different activity becomes the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.email) instanceof EditText);
        assertTrue(activity.findViewById(R.id.password) instanceof EditText);
        assertTrue(activity.findViewById(R.id.login) instanceof Button);
        assertTrue(activity.findViewById(R.id.fb) instanceof Button);
        assertTrue(activity.findViewById(R.id.login_button) instanceof LoginButton);
        // The fb button must already be visible right after setup, with no later step needed to
        // show it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fb).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.forgot_password)).getText().length() > 0);
        assertTrue(((TextView) activity.findViewById(R.id.no_account)).getText().length() > 0);
    }
}
