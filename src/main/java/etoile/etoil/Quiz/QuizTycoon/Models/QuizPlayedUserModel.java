/*
 * Gson fills a list of played contests from the response array, one entry per contest with its
 * name, creation text, points, question count and win value.
 */
package etoile.etoil.Quiz.QuizTycoon.Models;

import java.util.List;

/**
 * Answer of api/user_contexts: the contests the user played.
 */
public class QuizPlayedUserModel {
    private List<Response> response;

    public List<Response> getResponse() { return response; }

    public static class Response {
        private String _id;
        private String context_name;
        private String created;
        private int points;
        private int total_question;
        private int win;
        /**
         * Boxed, unlike the other counts, so a missing correct value stays null rather than 0;
         * check it before unboxing.
         */
        private Integer correct;

        public String get_id() { return _id; }
        public String getContext_name() { return context_name; }
        public String getCreated() { return created; }
        public int getPoints() { return points; }
        public int getTotal_question() { return total_question; }
        public int getWin() { return win; }
        public Integer getCorrect() { return correct; }
    }
}
