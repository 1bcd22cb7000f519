package etoile.etoil.Quiz.QuizTycoon.Models;

import java.util.List;

/**
 * Answer of api/quiz_context: the quiz's context id and its questions.
 */
public class QuizContextModel {
    private Response response;

    public Response getResponse() { return response; }

    public static class Response {
        private String context_id;
        private List<Quiz_info> quiz_info;

        public String getContext_id() { return context_id; }
        public List<Quiz_info> getQuiz_info() { return quiz_info; }
    }

    /**
     * One question. For a range question answer1, answer2 and answer3 are its minimum, maximum
     * and gap.
     */
    public static class Quiz_info {
        private String _id;
        private int quesion_no;
        private String type;
        private String question;
        private String answer1;
        private String answer2;
        private String answer3;
        private String answer4;

        public String get_id() { return _id; }
        public int getQuesion_no() { return quesion_no; }
        public String getType() { return type; }
        public String getQuestion() { return question; }
        public String getAnswer1() { return answer1; }
        public String getAnswer2() { return answer2; }
        public String getAnswer3() { return answer3; }
        public String getAnswer4() { return answer4; }
    }
}
