package com.seltatix.nomnom.android.common.decorations.sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of sections, each a header row followed by its rows; the subclass gives the counts,
 * view types, view holders and titles, by section and by {@link SectionPosition}.
 */
public abstract class SectionedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The view type of a plain section header row. */
    protected final int defaultSectionHeaderViewType = 1000;

    protected abstract int getNumberOfSections();

    protected abstract int getNumberOfItemsInSection(int section);

    protected abstract int getSectionHeaderViewType(int section);

    protected abstract int getSectionItemViewType(SectionPosition sectionPosition);

    protected abstract RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeader(RecyclerView.ViewHolder holder, int section);

    protected abstract void onBindSectionItem(RecyclerView.ViewHolder holder, SectionPosition sectionPosition);

    protected abstract String getSectionTitle(int section);

    /** The section and row of an adapter position; the row is -1 for a section header. */
    protected SectionPosition positionOf(int position) {
        for (int section = 0; section < getNumberOfSections(); section++) {
            int count = 1 + getNumberOfItemsInSection(section);
            if (position < count) {
                return new SectionPosition(section, position - 1);
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getNumberOfSections(); section++) {
            count += 1 + getNumberOfItemsInSection(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        SectionPosition indexPath = positionOf(position);
        return indexPath.rowIndex < 0 ? getSectionHeaderViewType(indexPath.sectionIndex) : getSectionItemViewType(indexPath);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateSectionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionPosition indexPath = positionOf(position);
        if (indexPath.rowIndex < 0) {
            onBindSectionHeader(holder, indexPath.sectionIndex);
        } else {
            onBindSectionItem(holder, indexPath);
        }
    }
}
