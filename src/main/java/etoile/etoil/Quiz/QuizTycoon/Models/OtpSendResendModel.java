package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/resend_otp: its message.
 */
public class OtpSendResendModel {
    private String message;

    public String getMessage() { return message; }
}
