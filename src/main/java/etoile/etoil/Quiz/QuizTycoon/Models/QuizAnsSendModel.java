package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/get_quiz_answer: its status and message.
 */
public class QuizAnsSendModel {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
