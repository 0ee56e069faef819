package com.seltatix.nomnom.android.common.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of sections, each a header row (unless its header type is NO_HEADER) followed by its items.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Header type of a section that shows no header row. */
    public static final int NO_HEADER = -1;

    protected int defaultHeaderType = NO_HEADER;
    protected int sectionCount = 1;

    protected int getSectionCount() {
        return sectionCount;
    }

    protected abstract int getItemCountForSection(int section);

    protected int getSectionHeaderType(int section) {
        return defaultHeaderType;
    }

    protected abstract int getSectionItemViewType(SectionPosition sectionPosition);

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemViewType);

    protected abstract void bindSectionHeader(RecyclerView.ViewHolder holder, int section);

    protected abstract void bindSectionItem(RecyclerView.ViewHolder holder, SectionPosition sectionPosition);

    protected String getSectionTitle(int section) {
        return "";
    }

    private int headerRows(int section) {
        return getSectionHeaderType(section) == NO_HEADER ? 0 : 1;
    }

    /** The section and position of an adapter position; the position is -1 for a section header. */
    private SectionPosition positionOf(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            int count = headerRows(section) + getItemCountForSection(section);
            if (position < count) {
                return new SectionPosition(section, position - headerRows(section));
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += headerRows(section) + getItemCountForSection(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        SectionPosition sectionPosition = positionOf(position);
        return sectionPosition.relativePosition < 0
                ? getSectionHeaderType(sectionPosition.section) : getSectionItemViewType(sectionPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionPosition sectionPosition = positionOf(position);
        if (sectionPosition.relativePosition < 0) {
            bindSectionHeader(holder, sectionPosition.section);
        } else {
            bindSectionItem(holder, sectionPosition);
        }
    }
}
