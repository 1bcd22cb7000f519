package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/otp_verified: its status and message.
 */
public class OtpVerifyModel {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
