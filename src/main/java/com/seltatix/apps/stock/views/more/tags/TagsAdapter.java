/*
 * Feeds a single-section list to SectionedAdapter: one header titled with the tags title string,
 * followed by one row per map entry showing the tag and its count. SectionedAdapter supplies
 * section-relative positions, and this class maps them back to map entries by index.
 */
package com.seltatix.apps.stock.views.more.tags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.store.holders.SectionHeaderViewHolder;
import com.seltatix.nomnom.android.common.ui.adapter.SectionPosition;
import com.seltatix.nomnom.android.common.ui.adapter.SectionedAdapter;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

import java.util.Map;

public class TagsAdapter extends SectionedAdapter {
    private boolean headerEnabled = false;
    private TagsActivity activity;
    private Map<String, Integer> tags;

    public TagsAdapter(TagsActivity activity, Map<String, Integer> tags) {
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Ignores the section index, since getSectionCount is 1; every entry of the map is a row.
        return tags.size();
    }

    @Override
    protected int getSectionHeaderType(int section) {
        return ViewType.CustomSectionHeaderItemView.val;
    }

    @Override
    protected int getSectionItemViewType(SectionPosition position) {
        return ViewType.TagItem.val;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Context context = activity;
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder;

        // TagItem (1) gets a tag row; any other type, here only the header (2), gets a section row
        // padded 8dp on the left and 4dp top and bottom.
        if (viewType == ViewType.TagItem.val) {
            View tagView = inflater.inflate(R.layout.row_tags, parent, false);
            viewHolder = new TagViewHolder(tagView);
        } else {
            View sectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section, parent, false);
            sectionView.setPadding(ActivityHelper.dpToPx(8), ActivityHelper.dpToPx(4), 0, ActivityHelper.dpToPx(4));
            viewHolder = new SectionHeaderViewHolder(sectionView);
        }

        return viewHolder;
    }

    @Override
    protected void bindSectionHeader(RecyclerView.ViewHolder holder, int section) {
        SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
        sectionHeaderViewHolder.setTitle(getSectionTitle(section));
    }

    @Override
    protected void bindSectionItem(RecyclerView.ViewHolder holder, SectionPosition position) {
        TagViewHolder holder1 = (TagViewHolder) holder;
        // Pairs key and value by the same index in two arrays, relying on keySet and values
        // iterating in the same order; e.g. for entries a=2, b=5 in that order, relativePosition 1
        // binds "b" and 5. Both arrays are rebuilt on every bind.
        holder1.bind((String) tags.keySet().toArray()[position.relativePosition], (Integer) tags.values().toArray()[position.relativePosition]);
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }

    @Override
    protected String getSectionTitle(int section) {
        return activity.getString(R.string.tagsTitle);
    }

    /**
     * The val numbers are the view type ids RecyclerView passes back to createItemViewHolder, so
     * they must stay distinct.
     */
    enum ViewType {
        TagItem(1),
        CustomSectionHeaderItemView(2);

        public int val;

        ViewType(int v) {
            val = v;
        }
    }
}
