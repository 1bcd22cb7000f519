package etoile.etoil.Quiz.QuizTycoon.Models;

import java.util.List;

/**
 * Answer of api/user_context_info: each question of one played contest with the user's answer.
 */
public class UserContextInfoModel {
    private List<Response> response;

    public List<Response> getResponse() { return response; }

    public static class Response {
        private String answer;
        private Quiz_info quiz_info;

        /** The key the user chose, such as "answer2". */
        public String getAnswer() { return answer; }
        public Quiz_info getQuiz_info() { return quiz_info; }
    }

    public static class Quiz_info {
        private String question;
        private String answer1;
        private String answer2;
        private String answer3;
        private String answer4;
        private String answer;

        public String getQuestion() { return question; }
        public String getAnswer1() { return answer1; }
        public String getAnswer2() { return answer2; }
        public String getAnswer3() { return answer3; }
        public String getAnswer4() { return answer4; }
        /** The right key, such as "answer3". */
        public String getAnswer() { return answer; }
    }
}
