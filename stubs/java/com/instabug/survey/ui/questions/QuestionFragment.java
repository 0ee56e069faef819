// Stand-in for the Instabug SDK's question screen base (the SDK is not served): the question
// shown, the survey of the host screen, and the submit and close buttons.
package com.instabug.survey.ui.questions;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.instabug.library.core.ui.BaseContract;
import com.instabug.library.core.ui.BaseFragment;
import com.instabug.survey.R;
import com.instabug.survey.models.Question;
import com.instabug.survey.models.Survey;
import com.instabug.survey.ui.SurveyActivity;

public abstract class QuestionFragment extends BaseFragment<BaseContract.Presenter> implements View.OnClickListener {

    protected Question question;
    protected Survey survey;
    protected QuestionCallback callback;
    protected TextView questionView;
    protected View submitButton;
    protected View closeButton;

    public void setCallback(QuestionCallback callback) {
        this.callback = callback;
    }

    public abstract String getAnswer();

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        submitButton = rootView.findViewById(R.id.instabug_btn_submit);
        closeButton = rootView.findViewById(R.id.instabug_ic_survey_close);
        if (survey == null && getActivity() instanceof SurveyActivity) {
            survey = ((SurveyActivity) getActivity()).getSurvey();
        }
    }

    protected void setupButtons() {
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            getActivity().finish();
        } else if (view == submitButton && getAnswer() != null) {
            showNextQuestion(survey, false);
        }
    }

    /** Opens the survey in full, or, the question being answered, ends this screen. */
    protected void showNextQuestion(Survey survey, boolean openInFull) {
        SurveyActivity host = (SurveyActivity) getActivity();
        if (openInFull) {
            host.setPartialView(false);
        } else {
            host.finish();
        }
    }
}
