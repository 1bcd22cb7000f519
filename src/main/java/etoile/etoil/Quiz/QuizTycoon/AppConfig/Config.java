/*
 * Public static string keys naming stored Facebook profile fields and user account fields: name,
 * phone, address, email and password.
 */
package etoile.etoil.Quiz.QuizTycoon.AppConfig;

public class Config {

    public static String FB_EMAIL_KEY = "fbEmail";
    public static String FB_NAME_KEY = "fbName";

    public static String FBID_KEY = "fbId";

    public static String USER_NAME = "name";
    public static String USER_MO = "phone";
    public static String USER_ADD = "address";
    public static String EMAIL_KEY = "email";
    public static String PASS_KEY = "password";

}
