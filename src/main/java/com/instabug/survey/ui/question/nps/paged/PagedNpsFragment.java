/*
 * A Net Promoter Score fragment for a survey in paged mode, built from the Survey's first
 * question. It reads the survey in onCreate, switches the activity into paged mode and shows the
 * paged header and footer. A chosen score is written onto the survey's first question and reported
 * through onSurveyInteraction instead of the score callback.
 */
package com.instabug.survey.ui.question.nps.paged;

import android.os.Bundle;
import android.view.View;

import com.instabug.survey.models.Survey;
import com.instabug.survey.ui.SurveyActivity;
import com.instabug.survey.ui.question.nps.NpsQuestionFragment;

public class PagedNpsFragment extends NpsQuestionFragment {

    public static PagedNpsFragment newInstance(Survey survey) {
        Bundle args = new Bundle();
        args.putSerializable("survey", survey);
        args.putSerializable("question", survey.getQuestions().get(0));
        PagedNpsFragment fragment = new PagedNpsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.survey = (Survey) getArguments().getSerializable("survey");
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        ((SurveyActivity) getActivity()).setPagedMode(true);
        pagedHeaderView.setVisibility(View.VISIBLE);
        pagedFooterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only delegates; the parent's onViewCreated restores any stored score.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onScoreSelected(int score) {
        // A score of 10 is stored as "10" on the survey's first question.
        survey.getQuestions().get(0).setAnswer(String.valueOf(score));
        onSurveyInteraction(survey, false);
    }
}
