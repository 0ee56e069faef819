package com.seltatix.nomnom.android.common.decorations.sectioned;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.nomnom.android.common.decorations.adapters.BaseRecyclerAdapter;

/**
 * A list of sections, each a header row (unless its type is ROW_TYPE_EMPTY) followed by its items.
 */
public abstract class SectionedRecyclerAdapter extends BaseRecyclerAdapter {

    /** Type of a section that shows no header row. */
    public static final int ROW_TYPE_EMPTY = -1;

    protected abstract int getSectionCount();

    protected abstract int getSectionItemCount(int section);

    protected abstract int getSectionType(int section);

    protected abstract int getItemType(SectionPosition indexPath);

    protected abstract RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeader(RecyclerView.ViewHolder viewHolder, int section);

    protected abstract void onBindSectionItem(RecyclerView.ViewHolder viewHolder, SectionPosition indexPath);

    protected abstract String getSectionTitle(int section);

    private int headerRows(int section) {
        return getSectionType(section) == ROW_TYPE_EMPTY ? 0 : 1;
    }

    /** The section and item of an adapter position; the item is -1 for a section header. */
    protected SectionPosition positionOf(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            int count = headerRows(section) + getSectionItemCount(section);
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
            count += headerRows(section) + getSectionItemCount(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        SectionPosition indexPath = positionOf(position);
        return indexPath.rowIndex < 0 ? getSectionType(indexPath.sectionIndex) : getItemType(indexPath);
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
