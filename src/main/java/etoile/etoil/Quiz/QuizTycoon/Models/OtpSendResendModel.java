package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/resend_otp: its status and message.
 */
public class OtpSendResendModel {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
