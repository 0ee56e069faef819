/*
 * Robolectric tests of the survey question screens, one per question type: multiple choice, NPS,
 * paged NPS, text, rating and rate-us. Each test builds a one-question Survey, starts
 * SurveyActivity with it as the "survey" extra and adds the screen into the content view. The test
 * class implements both QuestionCallback interfaces and records each callback as a prefixed string
 * in answered. Assertions check the screen's answer, the answer stored on the Question, the
 * recorded callbacks and, for some screens, the host's view type or finishing state.
 */
package com.instabug.survey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.instabug.survey.R;
import com.instabug.survey.models.Question;
import com.instabug.survey.models.Survey;
import com.instabug.survey.ui.question.mcq.McqQuestionFragment;
import com.instabug.survey.ui.question.nps.NpsQuestionFragment;
import com.instabug.survey.ui.question.nps.paged.PagedNpsFragment;
import com.instabug.survey.ui.questions.rateus.RateUsQuestionFragment;
import com.instabug.survey.ui.questions.rating.RatingQuestionFragment;
import com.instabug.survey.ui.questions.text.TextQuestionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SurveyQuestionScreensTest implements com.instabug.survey.ui.question.QuestionCallback,
        com.instabug.survey.ui.questions.QuestionCallback {

    /**
     * Callback records in call order, each a kind prefix plus the question's answer, for example
     * "nps 9" or "rating null".
     */
    private final List<String> answered = new ArrayList<>();
    private SurveyActivity host;

    private Question question(String title, String... options) {
        return new Question(title, new ArrayList<>(Arrays.asList(options)));
    }

    /**
     * Each call replaces host with a new activity. commitNow adds the fragment at once, so getView
     * is ready when it returns.
     */
    private <F extends Fragment> F show(F fragment, Survey survey) {
        Intent intent = new Intent().putExtra("survey", survey);
        host = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * lifeVersion is passed straight to Survey. The rate-us test uses false and expects its
     * question text to be hidden.
     */
    private Survey surveyOf(Question question, boolean lifeVersion) {
        return new Survey(new ArrayList<>(Arrays.asList(question)), lifeVersion);
    }

    @Test
    public void multipleChoiceNeedsAChoiceAndTakesTheTappedOne() {
        Question question = question("How did you order?", "Pickup", "Delivery");
        McqQuestionFragment screen = show(McqQuestionFragment.newInstance(question, this), surveyOf(question, true));

        // With nothing chosen, getAnswer is expected to return null and the latest toast to be the
        // no-answer error string.
        assertNull(screen.getAnswer());
        assertEquals(host.getString(R.string.instabug_str_error_survey_without_answer), ShadowToast.getTextOfLatestToast());

        GridView grid = screen.getView().findViewById(R.id.instabug_survey_mcq_grid_view);
        // Position 1 is the second option, "Delivery". The row comes from the adapter directly,
        // not from the grid's laid-out children.
        View row = grid.getAdapter().getView(1, null, grid);
        row.findViewById(R.id.survey_optional_answer_textview).performClick();

        assertEquals("Delivery", screen.getAnswer());
        assertEquals("Delivery", question.getAnswer());
        // Exactly one callback is expected for the single tap.
        assertEquals(Arrays.asList("answered Delivery"), answered);
    }

    @Test
    public void npsTakesTheTappedScore() {
        Question question = question("Would you recommend us?");
        NpsQuestionFragment screen = show(NpsQuestionFragment.newInstance(question, this), surveyOf(question, true));

        ViewGroup scores = screen.getView().findViewById(R.id.instabug_survey_nps_layout);
        // Child index 9 is expected to give the answer "9", so the score equals the child index.
        // The paged test below relies on the same rule with index 3.
        scores.getChildAt(9).performClick();

        assertEquals("9", screen.getAnswer());
        assertEquals(Arrays.asList("nps 9"), answered);
    }

    @Test
    public void pagedNpsAnswersTheSurveyAndOpensItInFull() {
        Question question = question("Would you recommend us?");
        Survey survey = surveyOf(question, true);
        PagedNpsFragment screen = show(PagedNpsFragment.newInstance(survey), survey);
        // The paged screen is expected to start with its header visible and the host in PARTIAL
        // view.
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.instabug_survey_paged_header).getVisibility());
        assertEquals(ViewType.PARTIAL, host.getViewType());

        ((ViewGroup) screen.getView().findViewById(R.id.instabug_survey_nps_layout)).getChildAt(3).performClick();

        // Tapping score 3 is expected to store "3" on the survey's own question and switch the
        // host to PRIMARY.
        assertEquals("3", survey.getQuestions().get(0).getAnswer());
        assertEquals(ViewType.PRIMARY, host.getViewType());
    }

    @Test
    public void textRefusesABlankAnswerAndTakesTheTypedOne() {
        Question question = question("Anything else?");
        TextQuestionFragment screen = show(TextQuestionFragment.newInstance(question, this), surveyOf(question, true));
        EditText input = screen.getView().findViewById(R.id.instabug_edit_text_answer);
        // Advances the main looper by 300 ms so that delayed work posted while the screen starts
        // has run before any text is typed.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        // Whitespace-only input is expected to count as no answer.
        input.setText("   ");
        assertNull(screen.getAnswer());

        input.setText("Great chicken");
        assertEquals("Great chicken", screen.getAnswer());
        assertEquals("Great chicken", question.getAnswer());
        // Typing can call back more than once, so only the last record is checked.
        assertEquals("text Great chicken", answered.get(answered.size() - 1));
    }

    @Test
    public void ratingTakesTheTappedStarsAndDropsAZeroRating() {
        Question question = question("Rate your meal");
        RatingQuestionFragment screen = show(RatingQuestionFragment.newInstance(question, this), surveyOf(question, true));
        ViewGroup stars = screen.getView().findViewById(R.id.ib_ratingbar);

        // Child index 3 is the fourth star, so the answer is expected to be "4".
        stars.getChildAt(3).performClick();
        assertEquals("4", screen.getAnswer());
        assertEquals("4", question.getAnswer());

        // Calling onRatingChanged directly with 0 and fromUser true is expected to clear the
        // stored answer and record "rating null".
        screen.onRatingChanged((com.instabug.survey.ui.custom.RatingView) stars, 0f, true);
        assertNull(question.getAnswer());
        assertEquals(Arrays.asList("rating 4", "rating null"), answered);
    }

    @Test
    public void rateUsShowsItsQuestionOnlyInTheLifeVersionAndSubmitsOnceAnswered() {
        Question question = question("Enjoying the app?");
        RateUsQuestionFragment screen = show(RateUsQuestionFragment.newInstance(question, this), surveyOf(question, false));
        View questionView = screen.getView().findViewById(R.id.txt_rate_us_question);
        View submit = screen.getView().findViewById(R.id.instabug_btn_submit);
        // With lifeVersion false, the question text is expected to be GONE.
        assertEquals(View.GONE, questionView.getVisibility());

        // Submit with no answer must leave the host open. After setAnswer, the same tap is
        // expected to finish it.
        submit.performClick();
        assertFalse(host.isFinishing());

        question.setAnswer("rated");
        submit.performClick();
        assertTrue(host.isFinishing());
    }

    @Override
    public void onQuestionAnswered(Question question) {
        answered.add("answered " + question.getAnswer());
    }

    @Override
    public void onNpsQuestionAnswered(Question question) {
        answered.add("nps " + question.getAnswer());
    }

    @Override
    public void onTextAnswerChanged(Question question) {
        answered.add("text " + question.getAnswer());
    }

    @Override
    public void onRatingAnswerChanged(Question question) {
        answered.add("rating " + question.getAnswer());
    }
}
