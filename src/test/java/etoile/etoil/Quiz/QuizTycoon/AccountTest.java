/*
 * Robolectric tests of the account screens: registration, OTP verification and resend, login,
 * forgot password, Facebook login, password change, profile edit and log out. Each test queues the
 * server's JSON with answer() before clicking, waits with waitUntil for a toast or a started
 * screen, then reads the form the app posted with sent() and the details stored through
 * SessionManager. Validation tests check field errors and that the server got no request at all.
 * The Facebook profile is supplied through system properties, which every test clears afterwards.
 */
package etoile.etoil.Quiz.QuizTycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import etoile.etoil.Quiz.QuizTycoon.Activities.ChangePassword;
import etoile.etoil.Quiz.QuizTycoon.Activities.EditProgile;
import etoile.etoil.Quiz.QuizTycoon.Activities.HomeActivity;
import etoile.etoil.Quiz.QuizTycoon.Activities.LoginActivity;
import etoile.etoil.Quiz.QuizTycoon.Activities.OtpActivity;
import etoile.etoil.Quiz.QuizTycoon.Activities.Registration;
import etoile.etoil.Quiz.QuizTycoon.AppConfig.SessionManager;

import com.hbb20.CountryCodePicker;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * System properties outlive the test instance, so a profile set by one Facebook test would
     * otherwise still be there in the next test.
     */
    @After
    public void signOutOfFacebook() {
        System.clearProperty("facebook.id");
        System.clearProperty("facebook.name");
        System.clearProperty("facebook.email");
    }

    /**
     * Sets the text directly on the EditText; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the error set on the field, which is null when validation passed.
     */
    private static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    private Map<String, String> session() {
        // A fresh SessionManager on the application context reads whatever any screen has stored.
        return new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
    }

    private Callable<Boolean> opened(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent recorded, so a later getNextStartedActivity still returns
                // it.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        };
    }

    private Callable<Boolean> toasted() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True after any toast at all, which is why a test that waits for a second toast
                // resets ShadowToast first.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        };
    }

    /**
     * Builds a registration form whose fields all pass the checks; tests then overwrite single
     * fields to break one rule at a time.
     */
    private Registration fillRegistration() {
        Registration activity = Robolectric.buildActivity(Registration.class).setup().get();
        type(activity, R.id.userName, "Ada Lovelace");
        type(activity, R.id.email, "ada@example.com");
        type(activity, R.id.editText_carrierNumber, "6502530000");
        type(activity, R.id.password, "secret1");
        type(activity, R.id.conform_pass, "secret1");
        type(activity, R.id.user_id, "321");
        type(activity, R.id.referal_code, "FRIEND");
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        return activity;
    }

    @Test
    public void registrationSendsTheAccountAndOpensTheOtpScreen() throws Exception {
        // Queued before the clicks; offline, the first click must not use it.
        answer("api/registration", "{'status':'success','message':'Registered','response':{'otp':'4821'}}");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // A null active network makes the app treat the device as offline; the original info is
        // kept to restore it below.
        network.setActiveNetworkInfo(null);
        Registration activity = fillRegistration();
        ((CountryCodePicker) activity.findViewById(R.id.ccp)).setCountryForNameCode("IN");
        type(activity, R.id.editText_carrierNumber, "9876500000");
        activity.findViewById(R.id.register).performClick();
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        // The offline click only toasts; nothing reaches the server.
        assertEquals(0, server.getRequestCount());
        network.setActiveNetworkInfo(connected);
        activity.findViewById(R.id.register).performClick();
        waitUntil(opened(activity));

        // Only the second, online click posts; sent() returns its decoded form fields.
        Map<String, String> form = sent("api/registration");
        assertEquals("Ada Lovelace", form.get("name"));
        assertEquals("ada@example.com", form.get("email"));
        assertEquals("91", form.get("country_code"));
        assertEquals("9876500000", form.get("phone"));
        assertEquals("secret1", form.get("password"));
        assertEquals("321", form.get("uid"));
        assertEquals("FRIEND", form.get("referral_code"));
        Intent otp = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("321", otp.getStringExtra("user_id"));
        // The OTP from the server's answer is not handed on to the OTP screen.
        assertNull(otp.getStringExtra("otp"));
        assertEquals("9876500000", otp.getStringExtra("userMob_no"));
        assertEquals("Register", otp.getStringExtra("checkReg"));
    }

    @Test
    public void registrationChecksItsFieldsFirst() {
        Registration activity = fillRegistration();
        // Four broken fields at once: empty name, an address with nothing after the @, a two-digit
        // phone and a confirmation that differs; one click marks each field separately.
        type(activity, R.id.userName, "");
        type(activity, R.id.email, "ada@");
        type(activity, R.id.editText_carrierNumber, "12");
        type(activity, R.id.conform_pass, "secret2");
        activity.findViewById(R.id.register).performClick();
        assertNotNull(error(activity, R.id.userName));
        assertEquals(activity.getString(R.string.valid_email), error(activity, R.id.email));
        assertEquals(activity.getString(R.string.valid_phone), error(activity, R.id.editText_carrierNumber));
        assertEquals(activity.getString(R.string.pass_not_match), error(activity, R.id.conform_pass));

        activity = fillRegistration();
        // A matching but three-letter password is still refused, while the seven-letter one from
        // fillRegistration passes.
        type(activity, R.id.password, "abc");
        type(activity, R.id.conform_pass, "abc");
        activity.findViewById(R.id.register).performClick();
        assertNotNull(error(activity, R.id.password));

        activity = fillRegistration();
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(false);
        activity.findViewById(R.id.register).performClick();
        assertEquals("Checked checkbox to agree with terms and conditions", ShadowToast.getTextOfLatestToast());
        // The server is new for each test, so a count of zero covers all three clicks above.
        assertEquals(0, server.getRequestCount());

        activity.findViewById(R.id.have_account).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otpScreenVerifiesTheCodeAndResendsIt() throws Exception {
        // Two answers for the same path are served in turn: the first click gets the error, and
        // the success stays for every later one.
        answer("api/otp_verified", "{'status':'error','message':'Wrong OTP'}");
        answer("api/otp_verified", "{'status':'success','message':'OTP verified'}");
        answer("api/resend_otp", "{'status':'success','message':'OTP sent: 5555'}");
        Intent intent = new Intent().putExtra("checkReg", "Register").putExtra("user_id", "321")
                .putExtra("userName", "Ada Lovelace").putExtra("userEmail", "ada@example.com")
                .putExtra("userMob_no", "6502530000").putExtra("Country_Code", "1").putExtra("otp", "4821");
        OtpActivity activity = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        // The otp extra is passed in, yet the screen leaves the code field empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.otpnumber)).getText().toString());

        type(activity, R.id.firstPinView, "1111");
        activity.findViewById(R.id.otp_submit).performClick();
        waitUntil(toasted());
        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
        assertEquals("1111", sent("api/otp_verified").get("otp"));

        // Without the reset, toasted() would already be true from the earlier error toast.
        ShadowToast.reset();
        activity.findViewById(R.id.resend_otp).performClick();
        waitUntil(toasted());
        assertEquals("OTP sent: 5555", ShadowToast.getTextOfLatestToast());
        assertEquals("321", sent("api/resend_otp").get("uid"));
        // Resending the code alone does not sign the user in.
        assertFalse(new SessionManager(activity).isLoggedIn());

        type(activity, R.id.firstPinView, "5555");
        activity.findViewById(R.id.otp_submit).performClick();
        waitUntil(opened(activity));
        assertEquals("5555", sent("api/otp_verified").get("otp"));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The session is filled from the intent extras once verification succeeds: uid 321, the
        // name and country code "1".
        assertEquals("321", session().get(SessionManager.KEY_UID));
        assertEquals("Ada Lovelace", session().get(SessionManager.KEY_USERNAME));
        assertEquals("1", session().get(SessionManager.KEY_USER_COUNTRY_CODE));
    }

    @Test
    public void loginAnswersErrorUnverifiedAndVerified() throws Exception {
        // One answer per click, in order: an error, an unverified account, then a verified one,
        // which stays.
        answer("api/login", "{'status':'error','message':'Wrong email or password'}");
        answer("api/login", "{'status':'success','message':'OtpSend','response':{'uid':9,'name':'Bo','email':'bo@example.com','country_code':'91','phone':'9876543210','otp':'1357'}}");
        answer("api/login", "{'status':'success','message':'Login successful','response':{'uid':9,'name':'Bo','email':'bo@example.com','country_code':'91','phone':'9876543210','otp':'1357'}}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.email, "bo@example.com");
        type(activity, R.id.password, "pw1234");

        activity.findViewById(R.id.login).performClick();
        waitUntil(toasted());
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        Map<String, String> form = sent("api/login");
        assertEquals("bo@example.com", form.get("email"));
        assertEquals("pw1234", form.get("password"));
        // A failed login starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.login).performClick();
        waitUntil(opened(activity));
        Intent otp = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        // The "OtpSend" message routes to the OTP screen without creating a session.
        assertNull(otp.getStringExtra("otp"));
        assertFalse(new SessionManager(activity).isLoggedIn());
        // Building the OTP screen from that intent shows the phone taken from the server's
        // response.
        OtpActivity otpActivity = Robolectric.buildActivity(OtpActivity.class, otp).setup().get();
        assertEquals("9876543210", ((TextView) otpActivity.findViewById(R.id.user_number)).getText().toString());
        assertEquals("", ((TextView) otpActivity.findViewById(R.id.otpnumber)).getText().toString());

        activity.findViewById(R.id.login).performClick();
        waitUntil(opened(activity));
        // A verified login opens Home, stores the numeric uid 9 as the string "9", and finishes
        // the login screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9", session().get(SessionManager.KEY_UID));
        assertEquals("9876543210", session().get(SessionManager.KEY_USER_MOBILENO));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginChecksItsFieldsFirst() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login).performClick();
        // An empty form gets an error on both fields from the same click.
        assertEquals(activity.getString(R.string.user_email), error(activity, R.id.email));
        assertEquals(activity.getString(R.string.enter_password), error(activity, R.id.password));
        // The address has no dot after the @ and is still refused.
        type(activity, R.id.email, "bo@example");
        type(activity, R.id.password, "pw1234");
        activity.findViewById(R.id.login).performClick();
        assertEquals(activity.getString(R.string.valid_email), error(activity, R.id.email));
        // None of these clicks reached the server.
        assertEquals(0, server.getRequestCount());

        activity.findViewById(R.id.no_account).performClick();
        assertEquals(Registration.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSendsTheEmailAndShowsTheAnswer() throws Exception {
        answer("api/forgot_password", "{'status':'success','message':'Password reset link sent to bo@example.com'}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.forgot_password).performClick();
        // The forgot-password click opens a dialog; its views are looked up on the dialog, not on
        // the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.dialoge_email);
        email.setText("linus@kernel");
        dialog.findViewById(R.id.send_request).performClick();
        // No server answer is expected, so one idle pass of the main looper is enough.
        idle();
        // An invalid address keeps the dialog open with the error on its field.
        assertTrue(dialog.isShowing());
        assertEquals("Enter a valid email", email.getError().toString());
        assertEquals(0, server.getRequestCount());

        email.setText("bo@example.com");
        dialog.findViewById(R.id.send_request).performClick();
        waitUntil(toasted());
        assertEquals("Password reset link sent to bo@example.com", ShadowToast.getTextOfLatestToast());
        assertEquals("bo@example.com", sent("api/forgot_password").get("email"));
    }

    @Test
    public void facebookLoginSignsInAKnownProfile() throws Exception {
        // Only id and name are set, so the posted email is the empty string checked below.
        System.setProperty("facebook.id", "fb42");
        System.setProperty("facebook.name", "Cy Young");
        answer("api/fbLogin", "{'status':'success','message':'Login successful','response':{'uid':12,'name':'Cy Young','email':'cy@example.com','phone':'9876500000','wallet':100}}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.fb).performClick();
        waitUntil(opened(activity));

        Map<String, String> form = sent("api/fbLogin");
        assertEquals("fb42", form.get("fbId"));
        assertEquals("Cy Young", form.get("name"));
        assertEquals("", form.get("email"));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("12", session().get(SessionManager.KEY_UID));
        // The stored picture address is built from the Facebook id fb42.
        assertEquals("https://graph.facebook.com/fb42/picture?type=large", session().get(SessionManager.FB_PROFILE_PIC));
    }

    @Test
    public void facebookLoginAsksANewProfileForEmailAndPhone() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.fb).performClick();
        idle();
        // With no facebook.id set, the click neither opens a dialog nor shows a toast.
        assertNull(ShadowDialog.getLatestDialog());
        System.setProperty("facebook.id", "fb77");
        activity.findViewById(R.id.fb).performClick();
        // An id without a name ends in the failure toast and no dialog.
        System.clearProperty("facebook.id");
        idle();
        assertEquals("Facebook Login Failed", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        System.setProperty("facebook.id", "fb77");
        System.setProperty("facebook.name", "Di Prince");
        System.setProperty("facebook.email", "di@example.com");
        // The first fbLogin answer asks for email and phone; the second signs the user in and
        // stays.
        answer("api/fbLogin", "{'status':'error','message':'Email and phone required'}");
        answer("api/fbLogin", "{'status':'success','message':'Login successful','response':{'uid':13,'name':'Di Prince','email':'di@example.com','phone':'9876511111','wallet':100}}");
        activity.findViewById(R.id.fb).performClick();
        // Waits specifically for the dialog holding tv_email, since a progress dialog is the
        // latest one before that.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The progress dialog comes first; wait for the details dialog after the answer.
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.findViewById(R.id.tv_email) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.tv_phone);
        ((EditText) dialog.findViewById(R.id.tv_email)).setText("di@example.com");
        dialog.findViewById(R.id.btn_proceed).performClick();
        // Proceeding with an empty phone sets an error on it.
        assertNotNull(phone.getError());
        phone.setText("9876511111");
        dialog.findViewById(R.id.btn_proceed).performClick();
        waitUntil(opened(activity));

        // sent() takes requests in order, so this reads the first post, still without a phone, and
        // the next call reads the one sent from the dialog.
        assertEquals("", sent("api/fbLogin").get("phone"));
        Map<String, String> form = sent("api/fbLogin");
        assertEquals("fb77", form.get("fbId"));
        assertEquals("di@example.com", form.get("email"));
        assertEquals("9876511111", form.get("phone"));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13", session().get(SessionManager.KEY_UID));
    }

    @Test
    public void changePasswordChecksTheFieldsAndSendsThem() throws Exception {
        // signIn stores uid 7, the value expected in the form below.
        signIn();
        answer("api/change_password", "{'status':'error','message':'Old password is wrong'}");
        ChangePassword activity = Robolectric.buildActivity(ChangePassword.class).setup().get();
        type(activity, R.id.new_password, "newpass");
        // The confirmation is one letter short of the new password.
        type(activity, R.id.conform_password, "newpas");
        activity.findViewById(R.id.submit).performClick();
        // The empty old-password field and the mismatch are both marked in one click.
        assertNotNull(error(activity, R.id.old_password));
        assertEquals(activity.getString(R.string.pass_not_match), error(activity, R.id.conform_password));
        assertEquals(0, server.getRequestCount());

        type(activity, R.id.old_password, "oldpass");
        type(activity, R.id.conform_password, "newpass");
        activity.findViewById(R.id.submit).performClick();
        waitUntil(toasted());
        assertEquals("Old password is wrong", ShadowToast.getTextOfLatestToast());
        Map<String, String> form = sent("api/change_password");
        assertEquals("7", form.get("uid"));
        assertEquals("oldpass", form.get("oldPassword"));
        assertEquals("newpass", form.get("newPassword"));
        // An error answer leaves the screen open for another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editProfileKeepsTheNewNameInTheSession() throws Exception {
        signIn();
        answer("api/edit_profile", "{'status':'success','message':'Profile updated'}");
        EditProgile activity = Robolectric.buildActivity(EditProgile.class).setup().get();
        // The field starts with the name stored by signIn.
        assertEquals("alexander hamilton", ((EditText) activity.findViewById(R.id.userName)).getText().toString());
        type(activity, R.id.userName, "Alex Ham");
        activity.findViewById(R.id.save).performClick();
        waitUntil(toasted());

        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        Map<String, String> form = sent("api/edit_profile");
        assertEquals("7", form.get("uid"));
        assertEquals("Alex Ham", form.get("name"));
        assertEquals("Alex Ham", session().get(SessionManager.KEY_USERNAME));
        // Editing the name leaves the phone stored by signIn untouched.
        assertEquals("2015550123", session().get(SessionManager.KEY_USER_MOBILENO));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() {
        signIn();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.support.design.widget.NavigationView nav = activity.findViewById(R.id.nav);
        // Log out is chosen from the drawer menu, not from the options menu.
        nav.getMenu().performIdentifierAction(R.id.logout, 0);

        assertFalse(new SessionManager(activity).isLoggedIn());
        // After log out the stored uid reads as the string "0", not null.
        assertEquals("0", session().get(SessionManager.KEY_UID));
        // The login screen is looked for among activities started through the application.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Exactly these two flags and no others are set on the login intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertTrue(activity.isFinishing());
    }
}
