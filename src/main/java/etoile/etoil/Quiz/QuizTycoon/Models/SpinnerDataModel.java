/*
 * Gson fills the spins left today, the daily amount and the wheel's sectors from the nested
 * response object, matching each field name to its JSON key.
 */
package etoile.etoil.Quiz.QuizTycoon.Models;

import java.util.List;

/**
 * Answer of api/spinner: the spins left today, the daily amount and the wheel's sectors.
 */
public class SpinnerDataModel {
    private Response response;

    public Response getResponse() { return response; }

    public static class Response {
        /**
         * A primitive int, so a missing key reads as 0 spins left.
         */
        private int attempt;
        private int dailySpinnerAmount;
        private List<Spins> spins;

        public int getAttempt() { return attempt; }
        public int getDailySpinnerAmount() { return dailySpinnerAmount; }
        public List<Spins> getSpins() { return spins; }
    }

    public static class Spins {
        private String _id;
        /**
         * Kept as the string the JSON carries; nothing here parses it as a number.
         */
        private String point;

        public String get_id() { return _id; }
        public String getPoint() { return point; }
    }
}
