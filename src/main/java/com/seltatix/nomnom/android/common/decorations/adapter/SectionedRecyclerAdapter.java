/*
 * Maps flat adapter positions onto a section and an index within it. Each section is counted as
 * one header row plus its items. getItemCount, getItemViewType and onBindViewHolder all walk the
 * sections through positionOf or the same sum, while view holder creation passes straight to the
 * subclass.
 */
package com.seltatix.nomnom.android.common.decorations.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.nomnom.android.common.decorations.adapters.BaseRecyclerAdapter;

/**
 * A list of sections, each a header row followed by its items.
 */
public abstract class SectionedRecyclerAdapter extends BaseRecyclerAdapter {

    /** View type of the section header rows. */
    protected int headerViewType = 0;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract int getSectionHeaderViewType(int section);

    protected abstract int getSectionItemViewType(SectionPosition sectionPosition);

    protected abstract RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeader(RecyclerView.ViewHolder holder, int section);

    protected abstract void onBindSectionItem(RecyclerView.ViewHolder holder, SectionPosition position);

    protected abstract String getSectionTitle(int section);

    /** The section and item of an adapter position; the item is -1 for a section header. */
    protected SectionPosition positionOf(int position) {
        // For example, with sections of 2 and 0 items, positions 0 to 3 are: header of section 0,
        // items 0 and 1, then the header of section 1.
        for (int section = 0; section < getSectionCount(); section++) {
            int count = 1 + getItemCountForSection(section);
            // Inside this section, subtracting 1 for the header makes the header come out as index
            // -1.
            if (position < count) {
                return new SectionPosition(section, position - 1);
            }
            position -= count;
        }
        // With no sections, every position ends up here. The message shows what is left after all
        // section counts have been taken off.
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Every section adds a header row, even one with zero items.
            count += 1 + getItemCountForSection(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        SectionPosition sectionPosition = positionOf(position);
        // An index below zero marks the header row.
        return sectionPosition.index < 0 ? getSectionHeaderViewType(sectionPosition.section) : getSectionItemViewType(sectionPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed on unchanged, so header and item types share one numbering that
        // the subclass must tell apart.
        return onCreateSectionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionPosition sectionPosition = positionOf(position);
        if (sectionPosition.index < 0) {
            onBindSectionHeader(holder, sectionPosition.section);
        } else {
            onBindSectionItem(holder, sectionPosition);
        }
    }
}
