/*
 * Shows one FAQ entry. showFaq reads a wrapped FaqsQuestionAnswer and a topic name from the launch
 * extras, then fills the bound question and answer views. The topic becomes the toolbar title, and
 * the screen shows a close button.
 */
package com.seltatix.apps.stock.views.more;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.model.FaqsQuestionAnswer;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

import org.parceler.Parcels;

public class GetHelpActivity extends ToolbarActivity {
    String topic;
    @BindView(R.id.answer)
    NomNomTextView answer;
    FaqsQuestionAnswer faqs;
    @BindView(R.id.question)
    NomNomTextView question;
    private String faqsModelKey = "faqsModel";
    private String topicNameKey = "topicName";

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_faqs);
        ButterKnife.bind(this);
        showFaq();
        // Runs after showFaq because topic is only set there; in the other order the title would
        // be null.
        showTitle(this.topic);
    }

    private void showFaq() {
        Bundle e = ActivityNavigator.getIntentExtras(this);
        // Expects the extras to hold a Parceler-wrapped model under "faqsModel" and the topic
        // under "topicName"; Parcels.unwrap turns the Parcelable back into the model.
        this.faqs = (FaqsQuestionAnswer) Parcels.unwrap(e.getParcelable(this.faqsModelKey));
        this.topic = e.getString(this.topicNameKey);
        this.question.setText(this.faqs.getQuestion());
        this.answer.setText(this.faqs.getAnswer());
    }

    @Override
    protected boolean isCloseButtonShown() {
        // Returning true asks the toolbar base class to show its close button on this screen.
        return true;
    }
}
