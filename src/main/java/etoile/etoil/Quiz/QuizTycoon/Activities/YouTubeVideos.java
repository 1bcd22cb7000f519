package etoile.etoil.Quiz.QuizTycoon.Activities;

/**
 * An entry of QuestionActivityNew's video list.
 */
public class YouTubeVideos {
}
