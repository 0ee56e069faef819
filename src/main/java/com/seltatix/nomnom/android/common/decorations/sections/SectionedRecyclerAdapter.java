package com.seltatix.nomnom.android.common.decorations.sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of sections, each a header row followed by its rows; the subclass gives the counts,
 * view types, view holders and titles, by section and by {@link SectionPosition}:
 * {@link SectionedRecyclerViewAdapter} under the member names its subclasses use.
 */
public abstract class SectionedRecyclerAdapter extends SectionedRecyclerViewAdapter {

    /** The view type of a plain section header row. */
    protected final int defaultSectionHeaderViewType = 1000;

    /**
     * Header and row view types and titles stay abstract, as in the base class.
     */
    protected abstract int getNumberOfSections();

    protected abstract int getNumberOfItemsInSection(int section);

    /**
     * One hook creates both headers and rows, told apart by view type.
     */
    protected abstract RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeader(RecyclerView.ViewHolder holder, int section);

    protected abstract void onBindSectionItem(RecyclerView.ViewHolder holder, SectionPosition sectionPosition);

    @Override
    protected final int getSectionCount() {
        return getNumberOfSections();
    }

    @Override
    protected final int getItemCountForSection(int section) {
        return getNumberOfItemsInSection(section);
    }

    @Override
    protected final RecyclerView.ViewHolder createSectionViewHolder(ViewGroup parent, int viewType) {
        return onCreateSectionViewHolder(parent, viewType);
    }

    @Override
    protected final void bindSectionHeader(RecyclerView.ViewHolder holder, int section) {
        onBindSectionHeader(holder, section);
    }

    @Override
    protected final void bindSectionItem(RecyclerView.ViewHolder holder, SectionPosition sectionPosition) {
        onBindSectionItem(holder, sectionPosition);
    }
}
