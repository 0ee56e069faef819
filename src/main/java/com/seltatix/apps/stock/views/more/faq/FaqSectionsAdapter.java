/*
 * Lists FAQ topic names in a single section under a "TOPICS" header. Each row is a
 * FaqTopicViewHolder given one topic key and its list of questions from the sections map. The map
 * starts as an empty HashMap until setSections replaces it, and row order follows the map's key
 * order.
 */
package com.seltatix.apps.stock.views.more.faq;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.model.FaqsQuestionAnswer;
import com.seltatix.apps.stock.views.store.holders.SectionHeaderViewHolder;
import com.seltatix.nomnom.android.common.ui.adapter.SectionedAdapter;
import com.seltatix.nomnom.android.common.ui.adapter.SectionPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqSectionsAdapter
        extends SectionedAdapter {
    /**
     * Maps each topic name to its questions; each key becomes one row.
     */
    Map<String, List<FaqsQuestionAnswer>> sections;
    Activity activity;

    public FaqSectionsAdapter(Activity activity) {
        this.activity = activity;
        sections = new HashMap<>();
    }

    private enum ViewType {
        RowItemView(0),
        CustomSectionHeaderItemView(1);

        public final int value;


        ViewType(int value) {
            this.value = value;
        }
    }

    @Override
    protected int getItemCountForSection(int sectionIndex) {
        // Returns the number of topics, because each map key is one row in the single section.
        return sections.size();
    }

    @Override
    protected int getSectionHeaderType(int sectionIndex) {
        // The header uses its own type so createItemViewHolder can inflate the section header
        // layout for it.
        return ViewType.CustomSectionHeaderItemView.value;
    }

    @Override
    protected int getSectionItemViewType(SectionPosition sectionPosition) {
        return ViewType.RowItemView.value;
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The header type gets the section header layout; every other type gets a topic row.
        if (viewType == ViewType.CustomSectionHeaderItemView.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faqs_section, parent, false);
            viewHolder = new SectionHeaderViewHolder(view);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faqs, parent, false);
            viewHolder = new FaqTopicViewHolder(activity, itemView);
        }
        return viewHolder;
    }


    /**
     * Gives the one section a fixed "TOPICS" title.
     */
    @Override
    protected void bindSectionHeader(RecyclerView.ViewHolder holder, int sectionIndex) {
        ((SectionHeaderViewHolder) holder).setTitle("TOPICS");
    }


    /**
     * The keys are copied into a list on every bind and indexed by relativePosition. For example,
     * if the keys come out as [Sides, Orders], position 1 binds "Orders" and its list. A HashMap
     * keeps no sorted order.
     */
    @Override
    protected void bindSectionItem(RecyclerView.ViewHolder holder, SectionPosition position) {
        FaqTopicViewHolder topicHolder = (FaqTopicViewHolder) holder;
        List<String> keys = new ArrayList<String>(sections.keySet());
        String key = keys.get(position.relativePosition);
        topicHolder.bind(key, sections.get(key));
    }


    /**
     * Replaces the map reference; the count and bind methods read the new map the next time they
     * run.
     */
    public void setSections(Map<String, List<FaqsQuestionAnswer>> sections) {
        this.sections = sections;
    }
}
