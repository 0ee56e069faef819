/*
 * A row for one FAQ topic. bind shows the topic name and keeps its question list. A tap on the
 * faqs view opens FaqsSelectQuestionActivity with the list wrapped by Parceler under "list" and
 * the name under "topicName". These are the same keys that FaqsSelectQuestionActivity reads in
 * readExtras.
 */
package com.seltatix.apps.stock.views.more.faq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.olo.bostonmarket.R;
import com.seltatix.apps.stock.model.FaqsQuestionAnswer;
import com.seltatix.nomnom.android.common.ActivityNavigator;

import java.util.List;

import org.parceler.Parcels;

public class FaqTopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView titleView;
    String topicName;
    List<FaqsQuestionAnswer> questions;

    private String listExtraKey = "list";
    private String topicNameExtraKey = "topicName";
    Activity activity;

    public FaqTopicViewHolder(Activity activity, View itemView) {
        super(itemView);
        bindViews(itemView);
        this.activity = activity;
    }


    private void bindViews(View itemView) {
        // Only taps inside the faqs child view open the topic's question list.
        itemView.findViewById(R.id.faqs).setOnClickListener(this);
        titleView = itemView.findViewById(com.seltatix.apps.stock.R.id.textView);
    }

    public void bind(String topicName, List<FaqsQuestionAnswer> questions) {
        this.topicName = topicName;
        this.questions = questions;
        titleView.setText(topicName);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The whole question list is wrapped as one Parcelable so the next screen can unwrap it as
        // a List.
        bundle.putParcelable(listExtraKey, Parcels.wrap(questions));
        bundle.putString(topicNameExtraKey, topicName);
        ActivityNavigator.startActivityWithExtras(activity, FaqsSelectQuestionActivity.class, bundle);
    }

}
