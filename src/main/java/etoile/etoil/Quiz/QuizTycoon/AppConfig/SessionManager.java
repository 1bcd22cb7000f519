/*
 * Keeps the signed-in user's session in the private SharedPreferences file named by PREF_NAME,
 * written through one editor opened in the constructor. Two writers, one for ordinary login and
 * one for Facebook login, set the login flag and the user fields. getUserDetails, isLoggedIn and
 * isCheckRem read those values back. LogOutUser wipes the whole file, signs out of Facebook and
 * returns to LoginActivity.
 */
package etoile.etoil.Quiz.QuizTycoon.AppConfig;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import etoile.etoil.Quiz.QuizTycoon.Activities.LoginActivity;

import java.util.HashMap;

public class SessionManager {

    private SharedPreferences pref;
    /**
     * Shared by every writer below; each writer ends with commit, which writes to disk
     * synchronously before returning.
     */
    private SharedPreferences.Editor editor;
    private Context context;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    public static final String PREF_NAME = "AppPreference";
    public static final String IS_LOGIN = "IsLogedIn";
    public static final String KEY_USERNAME = "UserName";
    public static final String KEY_UID = "uId";
    public static final String KEY_USER_ADDRESS = "UserAddress";
    public static final String KEY_USEREMAIL = "UserEmail";
    public static final String KEY_USER_MOBILENO = "UserMobileNo";
    public static final String KEY_USER_COUNTRY_CODE="CountryCode";
    public static final String IS_CHECK="Check";
    public static final String FB_PROFILE_PIC="FbProfilePic";

    public static final String KEY_USER_WALLET_BALANCE="MyWallet";
    public static final String TOTAL_SPIN="totalspin";


    public SessionManager(Context context) {
        this.context = context;
        // Only this app can read the file.
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Stores the country code but not FB_PROFILE_PIC, while SaveFbProfile does the reverse. put
     * calls never remove other keys, so a value written by an earlier login stays until LogOutUser
     * clears the file.
     */
    public void CreateLoginSession(int uid, String username, String useremail,String mobileNo,String countrycode) {

        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_USERNAME, username);
        editor.putInt(KEY_UID, uid);
        editor.putString(KEY_USEREMAIL, useremail);
        editor.putString(KEY_USER_MOBILENO, mobileNo);
        editor.putString(KEY_USER_COUNTRY_CODE,countrycode);
        editor.commit();
    }

    public void SaveFbProfile(String profile,String username,String email,String mobileNo,int uid){
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_USERNAME, username);
        editor.putInt(KEY_UID, uid);
        editor.putString(KEY_USEREMAIL, email);
        editor.putString(KEY_USER_MOBILENO, mobileNo);
        editor.putString(FB_PROFILE_PIC,profile);
        editor.commit();
    }

    public void createCheckSession() {
        editor.putBoolean(IS_CHECK, true);
        editor.commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // The uid is stored as an int, so a missing uid comes back as "0" rather than null. The
        // string fields below come back as null when absent.
        user.put(KEY_UID, String.valueOf(pref.getInt(KEY_UID, 0)));
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));
        user.put(KEY_USEREMAIL, pref.getString(KEY_USEREMAIL, null));
        // None of this class's writers set KEY_USER_ADDRESS, so this is null unless something else
        // stores it.
        user.put(KEY_USER_ADDRESS, pref.getString(KEY_USER_ADDRESS, null));
        user.put(KEY_USER_MOBILENO, pref.getString(KEY_USER_MOBILENO, null));
        user.put(KEY_USER_COUNTRY_CODE,pref.getString(KEY_USER_COUNTRY_CODE, null));
        user.put(FB_PROFILE_PIC,pref.getString(FB_PROFILE_PIC,null));

        return user;
    }

    public void LogOutUser() {
        // clear drops every key, including IS_CHECK, so isCheckRem is also false after logout.
        editor.clear();
        editor.commit();

        // Makes sure the Facebook SDK is initialised before LoginManager is used.
        FacebookSdk.sdkInitialize(context);
        LoginManager.getInstance().logOut();

        Intent i = new Intent(context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is required when context is not an Activity. CLEAR_TOP removes activities above
        // an existing LoginActivity in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }

    public boolean isCheckRem(){
        return pref.getBoolean(IS_CHECK, false);
    }
}
