package com.seltatix.nomnom.android.common.decorations.sectioned;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.nomnom.android.common.decorations.adapters.BaseRecyclerAdapter;

/**
 * A list of sections, each a header row (unless its view type is SECTION_VIEW_TYPE) followed by its rows.
 */
public abstract class SectionedAdapter extends BaseRecyclerAdapter {

    /** View type of a section that shows no header row. */
    public static final int SECTION_VIEW_TYPE = -1;

    protected abstract int getSectionCount();

    protected abstract int getRowCount(int section);

    protected abstract int getSectionViewType(int section);

    protected abstract int getRowViewType(SectionPosition indexPath);

    protected abstract RecyclerView.ViewHolder onCreateRowViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindRowViewHolder(RecyclerView.ViewHolder viewHolder, SectionPosition indexPath);

    protected abstract void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int section);

    protected String getSectionTitle(int section) {
        return null;
    }

    private int headerRows(int section) {
        return getSectionViewType(section) == SECTION_VIEW_TYPE ? 0 : 1;
    }

    /** The section and row of an adapter position; the row is -1 for a section header. */
    protected SectionPosition positionOf(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            int count = headerRows(section) + getRowCount(section);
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
            count += headerRows(section) + getRowCount(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        SectionPosition indexPath = positionOf(position);
        return indexPath.rowIndex < 0 ? getSectionViewType(indexPath.sectionIndex) : getRowViewType(indexPath);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateRowViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionPosition indexPath = positionOf(position);
        if (indexPath.rowIndex < 0) {
            onBindSectionHeaderViewHolder(holder, indexPath.sectionIndex);
        } else {
            onBindRowViewHolder(holder, indexPath);
        }
    }
}
