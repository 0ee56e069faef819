package com.seltatix.nomnom.android.common.decorations.sectioned;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of sections, each a header row (unless its view type is SECTION_VIEW_TYPE) followed by its
 * rows: SectionedRecyclerAdapter under the member names these lists override.
 */
public abstract class SectionedAdapter extends SectionedRecyclerAdapter {

    /** View type of a section that shows no header row. */
    public static final int SECTION_VIEW_TYPE = ROW_TYPE_EMPTY;

    /**
     * The rows of a section, not counting its header.
     */
    protected abstract int getRowCount(int section);

    /**
     * Returning SECTION_VIEW_TYPE (-1) drops this section's header row; any other value is the
     * header's view type.
     */
    protected abstract int getSectionViewType(int section);

    protected abstract int getRowViewType(SectionPosition indexPath);

    protected abstract RecyclerView.ViewHolder onCreateRowViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindRowViewHolder(RecyclerView.ViewHolder viewHolder, SectionPosition indexPath);

    protected abstract void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int section);

    @Override
    protected final int getSectionItemCount(int section) {
        // The final overrides below only pass on to the hooks above.
        return getRowCount(section);
    }

    @Override
    protected final int getSectionType(int section) {
        return getSectionViewType(section);
    }

    @Override
    protected final int getItemType(SectionPosition indexPath) {
        return getRowViewType(indexPath);
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        // Headers and rows are created by the same hook and told apart by view type.
        return onCreateRowViewHolder(parent, viewType);
    }

    @Override
    protected final void onBindSectionHeader(RecyclerView.ViewHolder viewHolder, int section) {
        onBindSectionHeaderViewHolder(viewHolder, section);
    }

    @Override
    protected final void onBindSectionItem(RecyclerView.ViewHolder viewHolder, SectionPosition indexPath) {
        onBindRowViewHolder(viewHolder, indexPath);
    }
}
