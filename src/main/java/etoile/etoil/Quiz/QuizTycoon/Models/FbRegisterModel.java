/*
 * Gson fills these fields from JSON by name, so each field name must equal its JSON key. The
 * account details sit in the nested response object, which is null when the JSON lacks it.
 */
package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/fbLogin: the account that the Facebook profile signs in to.
 */
public class FbRegisterModel {
    private String status;
    private String message;
    private Response response;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Response getResponse() { return response; }

    public static class Response {
        private int uid;
        private String name;
        private String email;
        private String phone;
        /**
         * A primitive int, so a missing key reads as 0.
         */
        private int wallet;

        public int getUid() { return uid; }
        public String getName() { return name; }
        public String getEmail() { return email; }
        public String getPhone() { return phone; }
        public int getWallet() { return wallet; }
    }
}
