package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/forgot_password: its message.
 */
public class ForgotPasswordModel {
    private String message;

    public String getMessage() { return message; }
}
