/*
 * Shows a Net Promoter Score question as a title plus an NpsView score picker. The question is
 * read from the arguments in onCreate. initViews binds the views and registers this fragment as
 * the picker's selection listener, and onViewCreated restores any stored score. A chosen score is
 * kept on the question as its decimal string, so 7 becomes "7", and the question goes to
 * callback.onNpsQuestionAnswered; getAnswer returns that string.
 */
package com.instabug.survey.ui.question.nps;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.instabug.survey.R;
import com.instabug.survey.models.Question;
import com.instabug.survey.ui.custom.NpsView;
import com.instabug.survey.ui.question.QuestionCallback;
import com.instabug.survey.ui.question.QuestionFragment;

public class NpsQuestionFragment extends QuestionFragment implements NpsView.OnSelectionListener {

    private NpsView npsView;

    public static NpsQuestionFragment newInstance(Question question, QuestionCallback callback) {

        NpsQuestionFragment fragment = new NpsQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", question);

        fragment.setArguments(bundle);

        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        this.question = (Question) getArguments().getSerializable("question");
    }

    @Override
    protected int getLayout() {
        return R.layout.instabug_dialog_nps_survey;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        questionTextView = (TextView) view.findViewById(R.id.instabug_text_view_question);
        this.npsView = (NpsView) view.findViewById(R.id.instabug_survey_nps_layout);
        this.npsView.setOnSelectionListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showQuestion(question);
    }

    void showQuestion(Question question) {
        questionTextView.setText(question.getTitle());
        // A null or empty answer leaves the picker unset. Otherwise parseInt needs a decimal
        // integer such as "9", and any other text throws NumberFormatException.
        if (question.getAnswer() != null && question.getAnswer().length() > 0) {
            npsView.setScore(Integer.parseInt(question.getAnswer()));
        }
    }

    @Override
    public String getAnswer() {
        // Returns null while no score has been chosen; unlike the multiple-choice fragment, no
        // toast is shown.
        return question.getAnswer();
    }

    @Override
    public void onScoreSelected(int score) {
        // The score is stored before the callback runs, so the callback sees it on the question.
        question.setAnswer(String.valueOf(score));
        callback.onNpsQuestionAnswered(question);
    }
}
