package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/registration: the new account's OTP.
 */
public class RegisterModel {
    private String status;
    private String message;
    private Response response;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Response getResponse() { return response; }

    public static class Response {
        private String otp;

        public String getOtp() { return otp; }
    }
}
