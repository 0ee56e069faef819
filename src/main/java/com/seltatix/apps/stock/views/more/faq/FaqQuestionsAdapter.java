/*
 * Lists one topic's questions in a single section with the base adapter's default header type.
 * Each row is a FaqQuestionViewHolder given the topic name and one question. Positions inside the
 * section match indexes in the questions list one to one.
 */
package com.seltatix.apps.stock.views.more.faq;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.model.FaqsQuestionAnswer;
import com.seltatix.nomnom.android.common.ui.adapter.SectionedAdapter;
import com.seltatix.nomnom.android.common.ui.adapter.SectionPosition;

import java.util.List;

public class FaqQuestionsAdapter extends SectionedAdapter {
    List<FaqsQuestionAnswer> questions;
    Activity activity;
    String topicName;

    public FaqQuestionsAdapter(Activity activity, String topicName, List<FaqsQuestionAnswer> questions) {
        this.activity = activity;
        this.questions = questions;
        this.topicName = topicName;
    }


    /**
     * Integer ids passed to the base adapter as view types and checked in createItemViewHolder.
     */
    private enum ViewType {
        RowItemView(0),
        NoSectionItemView(1);

        public final int value;


        ViewType(int value) {
            this.value = value;
        }
    }

    @Override
    protected int getItemCountForSection(int sectionIndex) {
        // There is one row per question, and since there is only one section the index is not
        // needed.
        return questions.size();
    }

    @Override
    protected int getSectionHeaderType(int sectionIndex) {
        // Uses the base adapter's default header type, so this adapter does not supply its own
        // header layout.
        return defaultHeaderType;
    }

    @Override
    protected int getSectionItemViewType(SectionPosition sectionPosition) {
        return ViewType.RowItemView.value;
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }


    /**
     * Inflates row_faqs for RowItemView, the only type getSectionItemViewType returns.
     */
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ViewType.RowItemView.value) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faqs, parent, false);
            viewHolder = new FaqQuestionViewHolder(activity, itemView);
        }
        return viewHolder;
    }


    @Override
    protected void bindSectionHeader(RecyclerView.ViewHolder holder, int sectionIndex) {
        // the single section has no header to bind
    }

    /**
     * relativePosition indexes the questions list directly because there is one section; for
     * example, the third row binds questions.get(2).
     */
    @Override
    protected void bindSectionItem(RecyclerView.ViewHolder holder, SectionPosition position) {
        ((FaqQuestionViewHolder) holder).bind(topicName, questions.get(position.relativePosition));
    }

}
