/*
 * Shows one survey question passed in the launching intent's extras, lets the user toggle answers
 * up to the question's size limit, and saves the choice through the survey service. onCreate first
 * records that the current profile has seen the question, and finishes when the question or
 * profile is missing. Only after that does it bind views and render. The selectedAnswers list is
 * the shared state: it is seeded from saved answers, changed by row taps, and joined into one
 * string on submit. Submission shows a progress dialog, runs through ConnectivityMonitor, then
 * plays a tick animation and closes the screen.
 */
package com.seltatix.apps.stock.views.more;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.SurveyQuestion;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.formatting.PreferenceStore;
import com.seltatix.NomNomCoreSDK.formatting.StringConstants;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.model.Profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Powers the survey question screen: shows one question and lets the user pick answers.
 */
public class SurveyQuestionActivity extends ToolbarActivity {
    // bound views
    @BindView(R.id.answerOptionsContainer)
    LinearLayout answerOptionsContainer;
    @BindView(R.id.submitButton)
    Button submitButton;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(com.olo.bostonmarket.R.id.checkView)
    TickMarkView checkView;


    // constants
    private static String questionExtraKey = "surveyQuestion";
    /**
     * Extra read by isCloseButtonShown to decide whether the close button appears.
     */
    private static String modalExtraKey = "isModal";


    /**
     * Keeps answers in the order they were picked. restoreSelectedAnswers replaces the whole list,
     * so render it only after restoring.
     */
    List<String> selectedAnswers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_questions);

        // mark the survey question as asked for this user
        markQuestionAsked();
        // markQuestionAsked may already have called finish(). Returning here skips binding and
        // showQuestion, which would otherwise work on a missing question.
        if (isFinishing()) return;
        ButterKnife.bind(this);

        showQuestion();
    }


    private void showQuestion() {
        // get the current question
        SurveyQuestion question = getSurveyQuestion();

        // check if the user already answered this question in the past
        restoreSelectedAnswers(question);

        // the title of the page is the question itself. 
        showTitle(question.getQuestion());
        hint.setText(question.getHint());

        renderAnswerOptions(question);
        // Always enabled; the mandatory-answer rule is enforced in submitPressed instead.
        setSubmitEnabled(true);
    }

    private void setSubmitEnabled(boolean enabled) {
        submitButton.setActivated(enabled);
        submitButton.setClickable(enabled);
        submitButton.setEnabled(enabled);
    }

    private void restoreSelectedAnswers(SurveyQuestion question) {
        Profile currentProfile = RepositoryRegistry.getInstance().getCurrentData();
        boolean canRestoreAnswers = currentProfile != null;
        // With no current profile nothing is restored and the list stays empty.
        if (!canRestoreAnswers) return;

        Map<String, String> allAnswers = NomNomApplication.getComponentFromContext(this).getSurveyService().getSurveyAnswers();
        boolean notEmpty = allAnswers != null;
        if (notEmpty) {
            // Saved answers are keyed by the question's getUpf value, with all picks held in one
            // string.
            String responseForThisProfile = allAnswers.get(question.getUpf());
            if (responseForThisProfile != null) {
                // Arrays.asList is fixed-size, so it is copied into an ArrayList. Without the
                // copy, the iterator removal below and later toggles would throw
                // UnsupportedOperationException. Two adjacent separators, or a leading one,
                // produce an empty entry that the loop then drops.
                selectedAnswers = new ArrayList<>(Arrays.asList(responseForThisProfile.split(StringConstants.LIST_SEPARATOR)));
                // drop empty entries left over by the split
                if (selectedAnswers != null) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // scanning the list.
                    Iterator<String> i = selectedAnswers.iterator();
                    while (i.hasNext()) {
                        String answer = i.next();
                        if (answer == null || answer.isEmpty()) {
                            i.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders a list of tappable answers.
     */
    private void renderAnswerOptions(SurveyQuestion question) {
        // Clearing first keeps rows from being duplicated if this runs more than once.
        answerOptionsContainer.removeAllViews();
        for (final String option : question.getAnswerOptions()) {
            // Inflating with the container but without attaching takes the container's layout
            // params; the row is added explicitly at the end of the loop.
            View answerRow = LayoutInflater.from(this).inflate(R.layout.row_survey_answer, answerOptionsContainer, false);
            TextView answerText = answerRow.findViewById(R.id.answerOption);
            final ImageView tickImage = answerRow.findViewById(R.id.tickImageView);
            // Matching is exact string equality. A restored answer that matches no option shows no
            // tick, yet stays in the list and counts toward the limit.
            if (selectedAnswers.contains(option)) {
                // set it to show
                tickImage.setVisibility(View.VISIBLE);
            } else {
                // set it to hide but still reserve the space
                tickImage.setVisibility(View.INVISIBLE);
            }
            answerText.setText(option);
            answerRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each listener captures its own row's tick image and option text, so a tap
                    // updates only that row.
                    toggleAnswer(tickImage, option);
                }
            });
            answerOptionsContainer.addView(answerRow);
        }
    }


    private void toggleAnswer(ImageView imageView, String answer) {
        if (selectedAnswers.contains(answer)) {
            // selected -- so need to unselect
            selectedAnswers.remove(answer);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            SurveyQuestion question = getSurveyQuestion();
            // Deselecting is always allowed, but a new pick is refused once the list holds getSize
            // entries. With size 2 and two answers chosen, a third tap only shows the message.
            // With size 0, every new pick is refused.
            boolean tooManyOptionsSelected = selectedAnswers.size() >= question.getSize();
            if (tooManyOptionsSelected) {
                DialogUtils.showMessage(this, String.format(getString(R.string.surveyTooManyOptions), question.getSize()));
            } else {
                selectedAnswers.add(answer);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }


    @OnClick(R.id.submitButton)
    void submitPressed() {
        SurveyQuestion question = getSurveyQuestion();

        // An empty selection is blocked only for mandatory questions; an optional one submits an
        // empty string.
        if (selectedAnswers.isEmpty() && question.isMandatory()) {
            DialogUtils.showMessage(this, getString(R.string.surveyNeedAnOption));
            return;
        }

        // When logged out, the submit is dropped with no message and the progress dialog is never
        // shown.
        if (!NomNomApplication.isLoggedIn()) return;
        // lets dump answer to the server
        final Map answers = NomNomApplication.getComponentFromContext(this).getSurveyService().getSurveyAnswers();
        // The map from getSurveyAnswers is updated in place and then sent whole, so answers to
        // other questions go along with it. For example, picks [A, B] are stored as "A|B".
        answers.put(question.getUpf(), TextUtils
                .join("|", selectedAnswers));
        LegacyProgressDialog.showProgress(SurveyQuestionActivity.this, getString(R.string.pleaseWait));
        // The runnable does the save, and the callback receives the thrown error, or null on
        // success. The progress dialog is dismissed in both branches.
        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
                                                @Override
                                                public void run() throws Exception {
                                                    NomNomApplication.getComponentFromContext(SurveyQuestionActivity.this).getSurveyService().setSurveyAnswers(answers);
                                                }
                                            }, new ConnectivityMonitor.ConnectivityCallback() {
                                                @Override
                                                public void run(Throwable error) {
                                                    LegacyProgressDialog.dismissProgress();
                                                    if (error != null) {
                                                        AppUtils.showErrorException(SurveyQuestionActivity.this, error);
                                                    } else {
                                                        checkView.animateTick();
                                                        // wait until the checkmark is done.. and then dismiss the activty
                                                        checkView.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                SurveyQuestionActivity.this.onBackPressed();
                                                            }
                                                        }, checkView.getTotalDuration());

                                                    }
                                                }
                                            }
        );

    }


    private void markQuestionAsked() {
        // lets mark this question as being viewed by this user 
        final SurveyQuestion question = getSurveyQuestion();
        final Profile currentProfile = RepositoryRegistry.getInstance().getCurrentData();
        // True when either the question extra or the current profile is missing, in which case the
        // activity finishes.
        boolean notAsked = question == null || currentProfile == null;
        if (notAsked) {
            finish();
        } else {
            // The flag is stored under a key built from the question's getUpf value and the user
            // id, so each user-question pair is tracked separately.
            PreferenceStore.putBoolean(question.getUpf() + "_asked_" + currentProfile.getUserId(), true);
        }
    }


    /**
     * @return true if the screen is shown modally, as passed in the intent extras.
     */
    @Override
    protected boolean isCloseButtonShown() {
        // Bundle.getBoolean returns false when the extra is absent, so the close button is hidden
        // by default.
        return ActivityNavigator.getIntentExtras(this).getBoolean(modalExtraKey);
    }

    private SurveyQuestion getSurveyQuestion() {
        SurveyQuestion question = null;
        Bundle bundle = ActivityNavigator.getIntentExtras(this);
        // Unwrapped again from the extras on every call, and returns null when the extra is
        // absent.
        Parcelable parcelable = bundle.getParcelable(questionExtraKey);
        boolean hasParcelable = parcelable != null;
        if (hasParcelable) {
            question = Parcels.unwrap(parcelable);
        }
        return question;
    }
}
