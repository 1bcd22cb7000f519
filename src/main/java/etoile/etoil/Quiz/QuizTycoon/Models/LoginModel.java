/*
 * Gson fills the message and the nested account object from the JSON keys that match these field
 * names; response is null when the reply carries no account.
 */
package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/login: the account.
 */
public class LoginModel {
    private String message;
    private Response response;

    public String getMessage() { return message; }
    public Response getResponse() { return response; }

    public static class Response {
        private int uid;
        private String name;
        private String email;
        /**
         * The snake-case name stays because it must equal the JSON key country_code.
         */
        private String country_code;
        private String phone;

        public int getUid() { return uid; }
        public String getName() { return name; }
        public String getEmail() { return email; }
        public String getCountry_code() { return country_code; }
        public String getPhone() { return phone; }
    }
}
