// Stand-in for the Instabug SDK's survey screen (the SDK is not served): hosts the question
// fragments of the survey it is started with (extra "survey") and knows whether the survey
// shows in full or in part.
package com.instabug.survey.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.instabug.survey.R;
import com.instabug.survey.models.Survey;

public class SurveyActivity extends FragmentActivity {

    private Survey survey;
    private boolean pagedMode;
    private boolean partialView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.InstabugSurveyLight);
        super.onCreate(savedInstanceState);
    }

    public Survey getSurvey() {
        if (survey == null) {
            survey = (Survey) getIntent().getSerializableExtra("survey");
        }
        return survey;
    }

    public void setPagedMode(boolean pagedMode) {
        this.pagedMode = pagedMode;
    }

    public void setPartialView(boolean partialView) {
        this.partialView = partialView;
    }

    public ViewType getViewType() {
        return pagedMode || partialView ? ViewType.PARTIAL : ViewType.PRIMARY;
    }
}
