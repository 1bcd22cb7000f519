package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/edit_profile: its status and message.
 */
public class EditProfileModel {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
