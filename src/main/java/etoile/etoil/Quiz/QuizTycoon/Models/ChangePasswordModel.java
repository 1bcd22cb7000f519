package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/change_password: its status and message.
 */
public class ChangePasswordModel {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
