/*
 * Shows a multiple-choice question, with its title in a text view and its options in a grid backed
 * by McqAdapter, and acts as the adapter's listener. The question comes serialized in the
 * arguments under "question" and is read in onCreate. initViews binds the views, and onViewCreated
 * calls showQuestion to build the adapter and preselect the stored answer. A tap stores the option
 * on the question and hands the question to the callback, while getAnswer reports the adapter's
 * selection or shows a toast and returns null.
 */
package com.instabug.survey.ui.question.mcq;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.instabug.survey.R;
import com.instabug.survey.models.Question;
import com.instabug.survey.ui.question.QuestionCallback;
import com.instabug.survey.ui.question.QuestionFragment;

public class McqQuestionFragment extends QuestionFragment implements McqAdapter.OnAnswerSelectedListener {

    protected GridView gridView;
    protected McqAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.instabug_dialog_mcq_survey;
    }

    public static McqQuestionFragment newInstance(Question question, QuestionCallback callback) {

        Bundle args = new Bundle();
        args.putSerializable("question", question);

        McqQuestionFragment fragment = new McqQuestionFragment();
        fragment.setArguments(args);
        fragment.setCallback(callback);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, such as question and adapter, across activity
        // recreation on configuration changes.
        setRetainInstance(true);
        this.question = (Question) getArguments().getSerializable("question");
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        questionTextView = (TextView) view.findViewById(R.id.instabug_text_view_question);
        this.gridView = (GridView) view.findViewById(R.id.instabug_survey_mcq_grid_view);
        setupQuestionViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setFocusableInTouchMode(true);
        showQuestion(question);
    }

    public void showQuestion(Question question) {
        questionTextView.setText(question.getTitle());
        // Each call builds a new adapter, whose constructor tries an exact match; the next call
        // then tries a case-insensitive match.
        adapter = new McqAdapter(getActivity(), question, this);
        gridView.setAdapter(adapter);
        adapter.selectAnswer(question.getAnswer());
    }

    @Override
    public String getAnswer() {
        // A missing adapter or no selection counts as unanswered, so the user sees a toast and
        // null is returned.
        if (adapter != null && adapter.getSelectedAnswer() != null) {
            return adapter.getSelectedAnswer();
        } else {
            Toast.makeText(getContext(), getString(R.string.instabug_str_error_survey_without_answer), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    @Override
    public void onAnswerSelected(View view, String answer) {
        // The answer is stored before the callback runs, so the callback receives the updated
        // question.
        question.setAnswer(answer);
        if(callback != null) {
            callback.onQuestionAnswered(question);
        }
    }
}
