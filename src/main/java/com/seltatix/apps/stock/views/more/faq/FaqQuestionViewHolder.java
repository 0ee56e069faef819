/*
 * A row for one FAQ question. bind shows the question text and stores the topic and question. A
 * tap on the faqs view opens GetHelpActivity, passing the question wrapped by Parceler and the
 * topic name as extras. A tap sends whatever was bound last, so a recycled row carries its newest
 * values.
 */
package com.seltatix.apps.stock.views.more.faq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.olo.bostonmarket.R;
import com.seltatix.apps.stock.model.FaqsQuestionAnswer;
import com.seltatix.apps.stock.views.more.GetHelpActivity;
import com.seltatix.nomnom.android.common.ActivityNavigator;

import org.parceler.Parcels;

public class FaqQuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView questionText;
    FaqsQuestionAnswer question;
    String topic;

    private String faqsModelExtraKey = "faqsModel";
    private String topicNameExtraKey = "topicName";
    Activity activity;

    public FaqQuestionViewHolder(Activity activity, View itemView) {
        super(itemView);
        bindViews(itemView);
        this.activity = activity;
    }


    private void bindViews(View itemView) {
        // The click listener sits on the faqs child view, so only taps inside it open the answer
        // screen.
        itemView.findViewById(R.id.faqs).setOnClickListener(this);
        questionText = itemView.findViewById(com.seltatix.apps.stock.R.id.textView);
    }

    public void bind(String topic, FaqsQuestionAnswer question) {
        this.topic = topic;
        this.question = question;
        questionText.setText(question.getQuestion());
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Parcels.wrap turns the model into a Parcelable so it can travel in the Bundle.
        bundle.putParcelable(faqsModelExtraKey, Parcels.wrap(question));
        bundle.putString(topicNameExtraKey, topic);
        ActivityNavigator.startActivityWithExtras(activity, GetHelpActivity.class, bundle);
    }

}
