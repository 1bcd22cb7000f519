package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/task: the task text in response.
 */
public class TaskModel {
    private String response;

    public String getResponse() { return response; }
}
