/*
 * Rating question shown as the first screen of a survey: it takes the survey's first question,
 * shows the close and submit buttons, and as soon as the user picks a rating it stores it and
 * moves on through showNextQuestion. It casts the host activity to SurveyActivity and marks it as
 * a partial view, so it must be hosted there.
 */
package com.instabug.survey.ui.questions.rating.survey;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.instabug.library.util.OrientationUtils;
import com.instabug.survey.models.Question;
import com.instabug.survey.models.Survey;
import com.instabug.survey.ui.SurveyActivity;
import com.instabug.survey.ui.custom.RatingView;
import com.instabug.survey.ui.questions.rating.RatingQuestionFragment;

public class SurveyRatingQuestionFragment extends RatingQuestionFragment {

    public static SurveyRatingQuestionFragment newInstance(Survey survey) {
        Bundle args = new Bundle();
        args.putSerializable("survey", survey);
        // The survey must hold at least one question, because get(0) throws on an empty list.
        args.putSerializable("question", survey.getQuestions().get(0));

        SurveyRatingQuestionFragment fragment = new SurveyRatingQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate already reads the "question" argument, so only the survey is read here.
        super.onCreate(savedInstanceState);

        survey = (Survey) getArguments().getSerializable("survey");
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        ((SurveyActivity)getActivity()).setPartialView(true);
        closeButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);

        // In landscape the rating bar gets 8-pixel top and bottom margins, applied through
        // setLayoutParams and a new layout pass.
        if (OrientationUtils.isInLandscape(getActivity())) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ratingView.getLayoutParams();
            params.setMargins(0, 8, 0, 8);

            ratingView.setLayoutParams(params);
            ratingView.requestLayout();
        }
    }

    @Override
    public void onRatingChanged(RatingView ratingView, float rating, boolean isWithinView) {
        this.ratingView.setRating(rating, false);

        Question q = survey.getQuestions().get(0);
        q.setAnswer(String.valueOf((int)rating));

        showNextQuestion(survey, false);
    }
}
