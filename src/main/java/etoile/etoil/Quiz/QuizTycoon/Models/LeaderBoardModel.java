/*
 * Gson maps the top-level response array to a list of entries, each a name with points and
 * jackpot; a missing array leaves the list null.
 */
package etoile.etoil.Quiz.QuizTycoon.Models;

import java.util.List;

/**
 * Answer of api/quiz_leaderboard: the players by points.
 */
public class LeaderBoardModel {
    private List<Response> response;

    public List<Response> getResponse() { return response; }

    public static class Response {
        private String name;
        private int points;
        private int jackpot;

        public String getName() { return name; }
        public int getPoints() { return points; }
        public int getJackpot() { return jackpot; }
    }
}
