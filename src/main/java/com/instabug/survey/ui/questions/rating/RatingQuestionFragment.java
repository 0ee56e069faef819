/*
 * Shows a star-rating question and keeps the Question's answer in step with the RatingView.
 * onCreate reads the Question from the "question" argument, initViews registers this fragment as
 * the rating listener, onViewCreated writes the title and restores any saved rating, and each
 * rating change stores a whole-number string and notifies the callback.
 */
package com.instabug.survey.ui.questions.rating;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.instabug.survey.R;
import com.instabug.survey.models.Question;
import com.instabug.survey.ui.questions.QuestionCallback;
import com.instabug.survey.ui.questions.QuestionFragment;
import com.instabug.survey.ui.custom.RatingView;

public class RatingQuestionFragment extends QuestionFragment implements RatingView.OnRatingChangeListener {

    protected RatingView ratingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        question = (Question) getArguments().getSerializable("question");
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        questionView = (TextView) rootView.findViewById(R.id.instabug_text_view_question);
        ratingView = (RatingView) rootView.findViewById(R.id.ib_ratingbar);
        ratingView.setOnRatingBarChangeListener(this);
    }

    /**
     * A saved answer such as "4" is parsed to 4.0 and set on the view; a null or empty answer
     * leaves the view as it is, and a non-numeric one makes Float.valueOf throw
     * NumberFormatException.
     */
    private void applyInitialRating(final Question question) {
        if (question.getAnswer()!= null && !question.getAnswer().isEmpty()) {
            ratingView.setRating(Float.valueOf(question.getAnswer()), false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindQuestion(question);
    }

    private void bindQuestion(final Question question) {
        questionView.setText(question.getTitle());
        applyInitialRating(question);
    }

    @Override
    public String getAnswer() {
        // The float rating is truncated, so 3.5 gives "3" and an unset bar gives "0".
        return "" + (int) ratingView.getRating();
    }

    @Override
    protected int getLayout() {
        return R.layout.instabug_star_rating_question;
    }

    public static RatingQuestionFragment newInstance(Question question, QuestionCallback callback) {
        Bundle args = new Bundle();
        args.putSerializable("question", question);

        RatingQuestionFragment f = new RatingQuestionFragment();
        f.setArguments(args);

        f.setCallback(callback);

        return f;
    }

    @Override
    public void onRatingChanged(RatingView ratingView, float rating, boolean isWithinView) {
        // Ratings below one star clear the answer to null, so 0.5 counts as unanswered while 2.0
        // stores "2".
        if (rating >= 1f){
            question.setAnswer(""+(int)rating);
        } else {
            question.setAnswer((String) null);
        }

        if (callback != null) {
            callback.onRatingAnswerChanged(question);
        }
    }
}
