// Stand-in for the Instabug SDK's question screen base (the SDK is not served): the question
// shown, the survey it belongs to when shown as a page, and the page's header and footer.
package com.instabug.survey.ui.question;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.instabug.library.core.ui.BaseContract;
import com.instabug.library.core.ui.BaseFragment;
import com.instabug.survey.R;
import com.instabug.survey.models.Survey;
import com.instabug.survey.models.Question;
import com.instabug.survey.ui.SurveyActivity;
import com.instabug.survey.utils.SurveyViewUtils;

public abstract class QuestionFragment extends BaseFragment<BaseContract.Presenter> {

    protected Question question;
    protected Survey survey;
    protected QuestionCallback callback;
    protected TextView questionTextView;
    protected View pagedHeaderView;
    protected View pagedFooterView;

    public void setCallback(QuestionCallback callback) {
        this.callback = callback;
    }

    public abstract String getAnswer();

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        pagedHeaderView = rootView.findViewById(R.id.instabug_survey_paged_header);
        pagedFooterView = rootView.findViewById(R.id.instabug_survey_paged_footer);
    }

    protected void setupQuestionViews() {
        SurveyViewUtils.setupTextView(questionTextView);
    }

    /** The survey shown as a page was touched: it opens in full, or closes when dismissed. */
    protected void onSurveyInteraction(Survey survey, boolean dismiss) {
        SurveyActivity host = (SurveyActivity) getActivity();
        if (dismiss) {
            host.finish();
        } else {
            host.setPagedMode(false);
        }
    }
}
