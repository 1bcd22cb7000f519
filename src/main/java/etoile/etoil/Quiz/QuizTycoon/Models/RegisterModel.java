package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/registration: its status and message.
 */
public class RegisterModel {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
