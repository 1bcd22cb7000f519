package etoile.etoil.Quiz.QuizTycoon.Models;

/**
 * Answer of api/withdraw: the balance left in rupees.
 */
public class WithdrawAmountModel {
    private String message;
    private Response response;

    public String getMessage() { return message; }
    public Response getResponse() { return response; }

    public static class Response {
        private int amount;

        public int getAmount() { return amount; }
    }
}
