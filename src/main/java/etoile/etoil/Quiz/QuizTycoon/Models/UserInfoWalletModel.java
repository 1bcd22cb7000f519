/*
 * Holds the parsed response of the user-info request: a single nested Response carrying the user's
 * name, wallet and several earning amounts, the minimum withdrawal and two further figures, all
 * read only through getters.
 */
package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/userinfo: the user's name, wallet and earnings, and the withdrawal rules.
 */
public class UserInfoWalletModel {
    private Response response;

    public Response getResponse() { return response; }

    public static class Response {
        private String name;
        private int wallet;
        private int quiz_amount;
        private int spinner_amount;
        private int task_amount;
        private int min_withdraw_amount;
        /**
         * Unlike the whole-number amounts above, amount is a double and so can carry a fractional
         * value.
         */
        private double amount;
        private String thousand_points;

        public String getName() { return name; }
        public int getWallet() { return wallet; }
        public int getQuiz_amount() { return quiz_amount; }
        public int getSpinner_amount() { return spinner_amount; }
        public int getTask_amount() { return task_amount; }
        public int getMin_withdraw_amount() { return min_withdraw_amount; }
        public double getAmount() { return amount; }
        public String getThousand_points() { return thousand_points; }
    }
}
