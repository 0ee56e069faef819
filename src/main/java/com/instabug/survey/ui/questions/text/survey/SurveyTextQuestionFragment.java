package com.instabug.survey.ui.questions.text.survey;

import android.os.Bundle;
import android.view.View;

import com.instabug.survey.R;
import com.instabug.survey.models.Survey;
import com.instabug.survey.ui.SurveyActivity;
import com.instabug.survey.ui.questions.text.TextQuestionFragment;

/**
 * Text question shown as the first screen of a survey: the input acts as a button, so tapping it
 * moves on through showNextQuestion instead of taking typed text here, while other clicks go to
 * the parent handler. It casts the host to SurveyActivity and shows the close and submit buttons.
 */
public class SurveyTextQuestionFragment extends TextQuestionFragment implements View.OnClickListener {
    public static SurveyTextQuestionFragment newInstance(Survey survey) {
        Bundle args = new Bundle();
        args.putSerializable("survey", survey);
        // Requires at least one question, because get(0) throws on an empty list.
        args.putSerializable("question", survey.getQuestions().get(0));

        SurveyTextQuestionFragment fragment = new SurveyTextQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        survey = (Survey) getArguments().getSerializable("survey");
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        ((SurveyActivity)getActivity()).setPartialView(true);
        // With focus disabled, a tap reaches onClick instead of opening the keyboard.
        answerInput.setFocusable(false);
        submitButton.setOnClickListener(this);
        answerInput.setOnClickListener(this);

        closeButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.instabug_edit_text_answer) {

            showNextQuestion(survey, true);

        } else {
            super.onClick(view);
        }
    }
}
