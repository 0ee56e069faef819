/*
 * Builds and shows a rate-us survey question: newInstance packs the Question into the arguments
 * bundle under "question" and attaches the callback, onCreate reads it back, initViews binds and
 * tints the views, and onViewCreated writes the title. The answer it reports is whatever the
 * Question already holds, since this fragment never sets one.
 */
package com.instabug.survey.ui.questions.rateus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.instabug.library.Instabug;
import com.instabug.library.util.Colorizer;
import com.instabug.survey.R;
import com.instabug.survey.utils.SurveyViewUtils;
import com.instabug.survey.models.Question;
import com.instabug.survey.ui.questions.QuestionCallback;
import com.instabug.survey.ui.questions.QuestionFragment;

/**
 * Fragment showing a rate-us survey question.
 */
public class RateUsQuestionFragment extends QuestionFragment {

    private TextView rateUsTitleView;
    private TextView rateUsQuestionView;
    private ImageView thanksImageView;
    public RateUsQuestionFragment() {
    }

    /**
     * Only the question goes into the bundle; the callback is handed over through setCallback and
     * is not part of the arguments.
     */
    public static RateUsQuestionFragment newInstance(Question question, QuestionCallback callback) {
        RateUsQuestionFragment f = new RateUsQuestionFragment();
        Bundle args = new Bundle();

        args.putSerializable("question", question);

        f.setArguments(args);
        f.setCallback(callback);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the question and callback fields across configuration
        // changes, so onCreate does not run again for the same fragment.
        setRetainInstance(true);
        question = (Question) getArguments().getSerializable("question");
    }

    @Override
    protected int getLayout() {
        return R.layout.survey_rate_us_fragment;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        // questionView and rateUsQuestionView both resolve txt_rate_us_question, so they are the
        // same TextView: the title set by showQuestion lands there, and hiding rateUsQuestionView
        // below hides that text as well.
        questionView = (TextView) rootView.findViewById(R.id.txt_rate_us_question);
        rateUsTitleView = (TextView) rootView.findViewById(R.id.txt_rate_us_title);
        rateUsQuestionView = (TextView) rootView.findViewById(R.id.txt_rate_us_question);
        thanksImageView = (ImageView) findViewById(R.id.instabug_img_thanks);
        // The icon is tinted with the primary color and placed on a background drawable tinted the
        // same way.
        thanksImageView.setColorFilter(Instabug.getPrimaryColor());
        thanksImageView.setBackgroundDrawable(
                Colorizer.getPrimaryColorTintedDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_thanks_background)));

        rateUsTitleView.setTextColor(Instabug.getPrimaryColor());
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(this);

        // Unless the survey reports isLifeVersion, the question text view is set to GONE and takes
        // no space in the layout.
        if (!survey.isLifeVersion()) {
            rateUsQuestionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SurveyViewUtils.setupTextView(rateUsQuestionView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showQuestion(question);
    }

    void showQuestion(final Question question) {
        questionView.setText(question.getTitle());
    }

    @Override
    public String getAnswer() {
        return question.getAnswer();
    }
}
