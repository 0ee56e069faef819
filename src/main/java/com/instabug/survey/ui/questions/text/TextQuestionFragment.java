/*
 * Shows a free-text survey question and mirrors the typed text into the Question's answer.
 * onCreate reads the Question from the "question" argument, initViews sizes the input and sets up
 * the buttons, and onViewCreated writes the title and hint, fills in any earlier answer and later
 * attaches this fragment as the text watcher. Each edit then stores the raw text and notifies the
 * callback, and the watcher is detached when the view is destroyed.
 */
package com.instabug.survey.ui.questions.text;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.instabug.survey.R;
import com.instabug.survey.utils.KeyboardUtils;
import com.instabug.survey.models.Question;
import com.instabug.survey.ui.questions.QuestionCallback;
import com.instabug.survey.ui.questions.QuestionFragment;

public class TextQuestionFragment extends QuestionFragment implements TextWatcher {

    protected EditText answerInput;

    public TextQuestionFragment() {}

    @Override
    protected int getLayout() {
        return R.layout.instabug_dialog_text_survey;
    }

    public static TextQuestionFragment newInstance(Question question, QuestionCallback callback) {
        Bundle args = new Bundle();
        args.putSerializable("question", question);

        TextQuestionFragment f = new TextQuestionFragment();
        f.setArguments(args);
        f.setCallback(callback);
        return f;
    }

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
        answerInput = (EditText) rootView.findViewById(R.id.instabug_edit_text_answer);

        // The input height comes from a dimension resource, and its bottom margin is fixed at 10
        // pixels.
        answerInput.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.question_answer_text_height);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) answerInput.getLayoutParams();
        layoutParams.bottomMargin = 10;

        setupButtons();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setFocusableInTouchMode(true);
        showQuestion(question);
    }

    public void showQuestion(final Question question) {
        questionView.setText(question.getTitle());
        answerInput.setHint(getContext().getString(R.string.instabug_str_hint_enter_your_answer));
        // fillAnswer runs synchronously right after this is posted, so the 300 ms delay attaches
        // the watcher only after the saved answer is restored; the prefill therefore triggers
        // neither afterTextChanged nor the callback.
        answerInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                answerInput.addTextChangedListener(TextQuestionFragment.this);
            }
        }, 300);

        fillAnswer(question);
    }

    private void fillAnswer(final Question question) {
        if (question.getAnswer() != null && !question.getAnswer().isEmpty()) {
            answerInput.setText(question.getAnswer());
        }
    }

    @Override
    public String getAnswer() {
        // Whitespace-only input counts as no answer and returns null; otherwise the untrimmed text
        // is returned, so "  hi " stays "  hi ".
        if (!answerInput.getText().toString().trim().equals("")) {
            return answerInput.getText().toString();
        }

        return null;
    }

    public void focusAnswer() {
        // Skipped when the fragment has no activity; otherwise the input takes focus and the
        // keyboard is opened for it.
        if (getActivity() != null) {
            answerInput.requestFocus();

            KeyboardUtils.showKeyboard(getActivity(), answerInput);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The retained fragment outlives its views, so the watcher comes off the old input here
        // and showQuestion adds it to the next one.
        answerInput.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The raw text is stored, including an empty string after clearing, whereas getAnswer
        // reports blank input as null.
        question.setAnswer(editable.toString());

        if (callback != null) {
            callback.onTextAnswerChanged(question);
        }
    }
}
