/*
 * Plays quizzes end to end against canned server replies. Each test signs in, queues JSON replies
 * for the API paths the screens call, opens a screen with open, drives it with click and slide,
 * and checks both the views and the form fields the screen sent. The quiz tests cover both
 * question screens, refusing to advance without a choice, going back to revise an answer, the
 * range gap rule and a repeated submit. The last test follows the played-contest list into the
 * per-contest answer review.
 */
package etoile.etoil.Quiz.QuizTycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import etoile.etoil.Quiz.QuizTycoon.Activities.InformationActivity;
import etoile.etoil.Quiz.QuizTycoon.Activities.MyContest;
import etoile.etoil.Quiz.QuizTycoon.Activities.QuestionActivity;
import etoile.etoil.Quiz.QuizTycoon.Activities.QuestionActivityNew;

import io.apptik.widget.MultiSlider;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QuizTest extends AppTest {

    /**
     * Every '#' becomes n, so multiple(3) yields id q3, number 3, text "Question 3" and options A3
     * to D3, the shape the text assertions read back.
     */
    private static String multiple(int n) {
        return "{'_id':'q#','quesion_no':#,'type':'multiple','question':'Question #','answer1':'A#','answer2':'B#','answer3':'C#','answer4':'D#'}"
                .replace("#", String.valueOf(n));
    }

    /**
     * Wraps the questions in a success reply whose context_id ctx9 the screens are expected to
     * echo back when they submit.
     */
    private static String quiz(String... questions) {
        return "{'status':'success','response':{'context_id':'ctx9','quiz_info':[" + String.join(",", questions) + "]}}";
    }

    /**
     * Screens load their data behind a dialog, so this waits for the latest dialog to close and
     * then idles the looper so the loaded views are drawn before any assertion.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        idle();
        return controller;
    }

    /**
     * Accepts either an Activity, searched from its decor view, or a bare row View, and joins the
     * texts with single spaces; for example Qno and ques give "Q 1. Question 1".
     */
    private static String text(Object screen, int... ids) {
        View view = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) view.findViewById(id)).getText());
        }
        return texts.toString();
    }

    /**
     * Each view must be shown before it is clicked, and the looper is idled after every click, so
     * a sequence such as option2 then next runs in order and sees the result of the previous step.
     */
    private void click(Activity screen, int... ids) {
        for (int id : ids) {
            assertTrue("shown", screen.findViewById(id).isShown());
            screen.findViewById(id).performClick();
            idle();
        }
    }

    /**
     * The end thumb is set before the start thumb, so slide(50, 70) from 40,100 passes through
     * 40,70 and then reaches 50,70.
     */
    private void slide(Activity screen, int start, int end) {
        MultiSlider slider = screen.findViewById(R.id.range_slider6);
        slider.getThumb(1).setValue(end);
        slider.getThumb(0).setValue(start);
        idle();
    }

    @Test
    public void quizStoresEachChoiceAndSendsThemAfterTheLast() throws Exception {
        signIn();
        // The second question is of range type, yet this screen shows it with the same four option
        // rows and answer4 as its last choice.
        answer("api/quiz_context", quiz(multiple(1), "{'_id':'q2','quesion_no':2,'type':'range','question':'Year?','answer1':'1990','answer2':'2000','answer3':'2010','answer4':'2020'}"));
        answer("api/get_quiz_answer", "{'status':'success','message':'Saved'}");
        // A second reply for the same path is queued for the replay further down, which expects
        // this error text as its toast.
        answer("api/get_quiz_answer", "{'status':'error','message':'You have already played this quiz'}");
        Intent start = new Intent().putExtra("GameActivity1", "GameActivity1");
        ActivityController<QuestionActivityNew> controller = open(QuestionActivityNew.class, start);
        final QuestionActivityNew quiz = controller.get();
        assertEquals("Q 1. Question 1 A1 B1 C1 D1", text(quiz, R.id.Qno, R.id.ques, R.id.option1, R.id.option2, R.id.option3, R.id.option4));
        // Pressing next with nothing selected must leave the first question in place and only
        // raise the toast.
        click(quiz, R.id.next);
        assertEquals("Select Answer First To Move Next", ShadowToast.getTextOfLatestToast());
        click(quiz, R.id.option2, R.id.next);
        assertEquals("Q 2. Year? 2020", text(quiz, R.id.Qno, R.id.ques, R.id.option4));
        click(quiz, R.id.option4, R.id.next);
        Map<String, String> sent = sent("api/get_quiz_answer");
        assertEquals("7 ctx9", sent.get("uid") + " " + sent.get("context_id"));
        // A multiple-choice question is recorded by its option key (answer2), while a range
        // question is recorded by the chosen option's text (2020). Both entries go out together,
        // in question order, only after the last question.
        assertEquals("{\"quiz_id\":\"q1\",\"answer\":\"answer2\",\"type\":\"multiple\"}\n"
                + "{\"quiz_id\":\"q2\",\"answer\":\"2020\",\"type\":\"range\"}", sent.get("quiz[]"));
        // Once the answers are sent, the no-data panel replaces the scrolling question area.
        waitUntil(() -> quiz.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, quiz.findViewById(R.id.scroll).getVisibility());
        controller.pause().stop().destroy();

        // The same intent replays the quiz. This time the server refuses, and the test expects its
        // message to be shown as a toast.
        final QuestionActivityNew again = open(QuestionActivityNew.class, start).get();
        click(again, R.id.option1, R.id.next, R.id.option1, R.id.next);
        waitUntil(() -> again.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals("You have already played this quiz", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quizWithRangeQuestionsGoesBackAndSendsTheRevisedAnswer() throws Exception {
        signIn();
        // In a range question, answer1 and answer2 are the slider's minimum and maximum, and
        // answer3 is the gap the next test enforces.
        answer("api/quiz_context", quiz("{'_id':'q1','quesion_no':1,'type':'range','question':'Year?','answer1':'0','answer2':'100','answer3':'20'}", multiple(2)));
        answer("api/get_quiz_answer", "{'status':'success','message':'You got 1 of 2 right'}");
        ActivityController<QuestionActivity> controller = open(QuestionActivity.class, new Intent().putExtra("GameActivity1", "GameActivity1"));
        final QuestionActivity quiz = controller.get();
        assertEquals("Year? 0 100", text(quiz, R.id.ques_range, R.id.minNo, R.id.maxNo));
        ((MultiSlider) quiz.findViewById(R.id.range_slider6)).getThumb(0).setValue(40);
        click(quiz, R.id.next);
        assertEquals("2. Question 2", text(quiz, R.id.Qno, R.id.ques));
        // Going back must restore the earlier pick, which is shown as "40,100": the moved start
        // thumb, with the untouched end thumb at the maximum.
        click(quiz, R.id.prev);
        assertEquals("Year? 40,100", text(quiz, R.id.ques_range, R.id.uans_range));
        slide(quiz, 50, 70);
        click(quiz, R.id.next, R.id.option3, R.id.next);
        // Only the revised range 50,70 is sent, replacing the earlier 40,100, followed by the
        // multiple-choice key.
        assertEquals("{\"quiz_id\":\"q1\",\"answer\":\"50,70\",\"type\":\"range\"}\n"
                + "{\"quiz_id\":\"q2\",\"answer\":\"answer3\",\"type\":\"multiple\"}", sent("api/get_quiz_answer").get("quiz[]"));
        waitUntil(() -> text(quiz, R.id.textUpdateSoon).equals("You got 1 of 2 right"));
        controller.pause().stop().destroy();
    }

    @Test
    public void quizEndingWithARangeQuestionChecksItsGapAndSendsEachAnswerOnce() throws Exception {
        signIn();
        // Here the range question comes last, so its gap check runs on the press that would
        // otherwise submit.
        answer("api/quiz_context", quiz(multiple(1), "{'_id':'q2','quesion_no':2,'type':'range','question':'Year?','answer1':'0','answer2':'100','answer3':'20'}"));
        ActivityController<QuestionActivity> controller = open(QuestionActivity.class, new Intent().putExtra("GameActivity1", "GameActivity1"));
        QuestionActivity quiz = controller.get();
        click(quiz, R.id.option1, R.id.next);
        slide(quiz, 10, 50);
        click(quiz, R.id.next);
        // The range 10 to 50 leaves a gap of 40, so the submit is refused with a toast naming
        // answer3's 20; the range 30 to 50, with a gap of 20, is accepted below.
        assertEquals("Margin Between Two Points are 20", ShadowToast.getTextOfLatestToast());
        slide(quiz, 30, 50);
        click(quiz, R.id.next);
        String both = "{\"quiz_id\":\"q1\",\"answer\":\"answer1\",\"type\":\"multiple\"}\n"
                + "{\"quiz_id\":\"q2\",\"answer\":\"30,50\",\"type\":\"range\"}";
        assertEquals(both, sent("api/get_quiz_answer").get("quiz[]"));

        // A reply is queued only now. The next press must still send the same two answers once
        // each, with no duplicated entries, and show the server's message.
        answer("api/get_quiz_answer", "{'status':'success','message':'You got 2 of 2 right'}");
        slide(quiz, 30, 50);
        click(quiz, R.id.next);
        assertEquals(both, sent("api/get_quiz_answer").get("quiz[]"));
        waitUntil(() -> text(quiz, R.id.textUpdateSoon).equals("You got 2 of 2 right"));
        // Once the result is shown, the inherited leftRunning check must come out false for this
        // controller.
        assertFalse(leftRunning(controller));
    }

    @Test
    public void myContestsListsThePlayedQuizzesAndEachOnesAnswers() throws Exception {
        signIn();
        // The first user_contexts reply fills the list. The empty second reply serves the later
        // reopen, which must then show the no-result view.
        answer("api/user_contexts", "{'status':'success','response':[{'_id':'c5','context_name':'Daily Quiz','created':'03/05/2024',"
                + "'points':200,'total_question':3,'win':2,'correct':2}]}");
        answer("api/user_contexts", "{'status':'success','response':[]}");
        answer("api/user_context_info", "{'status':'success','response':["
                + "{'answer':'answer2','quiz_info':{'question':'Question 1','answer1':'A1','answer2':'B1','answer3':'C1','answer4':'D1','answer':'answer2'}},"
                + "{'answer':'answer1','quiz_info':{'question':'Question 2','answer1':'A2','answer2':'B2','answer3':'C2','answer4':'D2','answer':'answer3'}}]}");
        MyContest contests = open(MyContest.class, new Intent()).get();
        View row = ((RecyclerView) contests.findViewById(R.id.rvQuizPlayed)).findViewHolderForAdapterPosition(0).itemView;
        // The created field's first two digits become the month name and the middle two the day.
        // The last two numbers are total_question (3) and a count of 2.
        assertEquals("Daily Quiz 05 Mar 2024 200 3 2", text(row, R.id.ctxName, R.id.ctxDate, R.id.points, R.id.T_Ques, R.id.CAns));
        row.findViewById(R.id.info).performClick();
        // Clicking the info icon starts InformationActivity, and that started intent is the one
        // opened here, so the context id c5 travels through it to user_context_info.
        InformationActivity info = open(InformationActivity.class, shadowOf(contests).getNextStartedActivity()).get();
        assertEquals("7", sent("api/user_contexts").get("uid"));
        assertEquals("c5", sent("api/user_context_info").get("context_id"));
        RecyclerView answers = info.findViewById(R.id.rvQuizInfo);
        TextView right = answers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.option1);
        TextView wrong = answers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.option1);
        // option1 shows the text of the user's own pick, green when it matches quiz_info's answer
        // (B1, answer2 on both sides) and red when it does not (A2, answer1 against answer3). The
        // mask drops the alpha byte before the colour is formatted.
        assertEquals("B1 #0A7502 A2 #DA1111", right.getText() + String.format(" #%06X ", right.getCurrentTextColor() & 0xFFFFFF)
                + wrong.getText() + String.format(" #%06X", wrong.getCurrentTextColor() & 0xFFFFFF));

        assertEquals(View.VISIBLE, open(MyContest.class, new Intent()).get().findViewById(R.id.noResult).getVisibility());
        // With replies now delayed by 3000 ms, the screen is torn down while its load is still
        // pending, and its loading dialog must not stay showing.
        answerDelayMillis = 3000;
        Robolectric.buildActivity(InformationActivity.class, new Intent().putExtra("ContextId", "c5")).setup().pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
