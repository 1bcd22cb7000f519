package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/spinner_roll: the spins left and the wallet after the roll; no response when no
 * spin is left.
 */
public class SpinRollModel {
    private String message;
    private Response response;

    public String getMessage() { return message; }
    public Response getResponse() { return response; }

    public static class Response {
        private int attempt;
        private int dailySpinnerAmount;
        private int wallet;

        public int getAttempt() { return attempt; }
        public int getDailySpinnerAmount() { return dailySpinnerAmount; }
        public int getWallet() { return wallet; }
    }
}
