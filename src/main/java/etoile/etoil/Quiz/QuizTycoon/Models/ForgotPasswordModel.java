package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/forgot_password: its status and message.
 */
public class ForgotPasswordModel {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
