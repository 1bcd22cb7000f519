/*
 * Gson fills one response object with today's quiz date and end time, the list of games, banner
 * strings, share texts and links, and how-to-play lines. Each field name, exactly as spelled, must
 * equal its JSON key, or that field stays null.
 */
package etoile.etoil.Quiz.QuizTycoon.Models;

import java.util.List;

/**
 * Answer of api/home_screen: today's quiz, its games, the banners and the app's links.
 */
public class QuizStartEndTimeModel {
    private Response response;

    public Response getResponse() { return response; }

    public static class Response {
        /**
         * Dates and times stay as the server's strings; nothing here parses them.
         */
        private String quiz_date;
        private String quiz_end_time;
        private List<Games> games;
        private List<String> banner;
        private String share_text;
        private String share_link;
        private String share_subjext;
        private String leaderboard_link;
        private String rate_us;
        private String basic;
        /**
         * One string per rule line; null when the reply has no such key.
         */
        private List<String> how_to_play;

        public String getQuiz_date() { return quiz_date; }
        public String getQuiz_end_time() { return quiz_end_time; }
        public List<Games> getGames() { return games; }
        public List<String> getBanner() { return banner; }
        public String getShare_text() { return share_text; }
        public String getShare_link() { return share_link; }
        public String getShare_subjext() { return share_subjext; }
        public String getLeaderboard_link() { return leaderboard_link; }
        public String getRate_us() { return rate_us; }
        public String getBasic() { return basic; }
        public List<String> getHow_to_play() { return how_to_play; }
    }

    /**
     * One game of the day: its start time as a string and the amount a user can win.
     */
    public static class Games {
        private String quiz_start_time;
        /**
         * A primitive int, so a missing key reads as 0.
         */
        private int user_winning_amount;

        public String getQuiz_start_time() { return quiz_start_time; }
        public int getUser_winning_amount() { return user_winning_amount; }
    }
}
