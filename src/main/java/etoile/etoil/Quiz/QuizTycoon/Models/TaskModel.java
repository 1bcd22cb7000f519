package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/task: the task text in response.
 */
public class TaskModel {
    private String status;
    private String message;
    private String response;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public String getResponse() { return response; }
}
