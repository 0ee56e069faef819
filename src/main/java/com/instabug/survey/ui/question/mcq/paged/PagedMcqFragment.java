/*
 * A multiple-choice fragment for a survey shown in paged mode, built from the Survey and only its
 * first question. onCreate reads the survey after the parent has read the question. initViews
 * switches the hosting SurveyActivity into paged mode, shows the paged header and footer, and lays
 * a fade overlay matching the theme over the grid. Answer taps and the start of a finger scroll
 * both report the survey through onSurveyInteraction instead of the question callback.
 */
package com.instabug.survey.ui.question.mcq.paged;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.survey.R;
import com.instabug.survey.models.Survey;
import com.instabug.survey.ui.SurveyActivity;
import com.instabug.survey.ui.question.mcq.McqQuestionFragment;

public class PagedMcqFragment extends McqQuestionFragment {

    private View fadeView;

    public static PagedMcqFragment newInstance(Survey survey) {
        Bundle args = new Bundle();
        args.putSerializable("survey", survey);
        // Only the first question is shown, and the answer path below also writes to index 0.
        args.putSerializable("question", survey.getQuestions().get(0));
        PagedMcqFragment fragment = new PagedMcqFragment();
        // No callback is set here, and the overridden onAnswerSelected does not use one.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already read "question"; newInstance puts both keys in the arguments.
        this.survey = (Survey) getArguments().getSerializable("survey");
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        fadeView = findViewById(R.id.survey_mcq_fade);
        ((SurveyActivity) getActivity()).setPagedMode(true);
        // The paged header and footer are inherited views made visible only in this mode.
        pagedHeaderView.setVisibility(View.VISIBLE);
        pagedFooterView.setVisibility(View.VISIBLE);
        this.gridView.setEnabled(true);
        gridView.setVerticalScrollBarEnabled(false);

        //add fade
        if(Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight) {
            // The fade drawable is chosen to match the light or dark theme.
            fadeView.setBackgroundResource(R.drawable.survey_mcq_fade_light);
        } else {
            fadeView.setBackgroundResource(R.drawable.survey_mcq_fade_dark);
        }
        fadeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Only the start of a finger drag counts as interaction; flings settling and idle
                // states are ignored.
                if (i == SCROLL_STATE_TOUCH_SCROLL) {
                    onSurveyInteraction(survey, false);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onAnswerSelected(View view, String answer) {
        // The answer goes onto the survey's first question and the whole survey is passed on, with
        // the fragment's own callback left unused.
        survey.getQuestions().get(0).setAnswer(answer);
        onSurveyInteraction(survey, false);
    }
}
