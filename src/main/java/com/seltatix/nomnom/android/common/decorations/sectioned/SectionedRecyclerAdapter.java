/*
 * Renames the sections adapter's hooks for subclasses and converts its SectionPosition into this
 * package's class with the same numbers. The final overrides pass each call to the renamed
 * abstract method. getSectionCount stays abstract from the parent, so subclasses still give the
 * section count under that name.
 */
package com.seltatix.nomnom.android.common.decorations.sectioned;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.nomnom.android.common.decorations.sections.SectionedRecyclerViewAdapter;

/**
 * A list of sections, each a header row (unless its type is ROW_TYPE_EMPTY) followed by its items:
 * {@link SectionedRecyclerViewAdapter} under the member names these lists override.
 */
public abstract class SectionedRecyclerAdapter extends SectionedRecyclerViewAdapter {

    /** Type of a section that shows no header row. */
    public static final int ROW_TYPE_EMPTY = -1;

    protected abstract int getSectionItemCount(int section);

    /**
     * Returning ROW_TYPE_EMPTY drops the section's header row, because -1 is also the parent's
     * headerViewType.
     */
    protected abstract int getSectionType(int section);

    protected abstract int getItemType(SectionPosition indexPath);

    protected abstract RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeader(RecyclerView.ViewHolder viewHolder, int section);

    protected abstract void onBindSectionItem(RecyclerView.ViewHolder viewHolder, SectionPosition indexPath);

    @Override
    protected String getSectionTitle(int section) {
        // No section has a title unless a subclass overrides this.
        return null;
    }

    /**
     * Copies both indices into a new object on each call, so subclasses only ever see this
     * package's SectionPosition.
     */
    private static SectionPosition indexPath(com.seltatix.nomnom.android.common.decorations.sections.SectionPosition position) {
        return new SectionPosition(position.sectionIndex, position.rowIndex);
    }

    /**
     * These are final, so subclasses change behaviour only through the renamed methods.
     */
    @Override
    protected final int getItemCountForSection(int section) {
        return getSectionItemCount(section);
    }

    @Override
    protected final int getSectionHeaderViewType(int section) {
        return getSectionType(section);
    }

    @Override
    protected final int getSectionItemViewType(com.seltatix.nomnom.android.common.decorations.sections.SectionPosition position) {
        // A conversion, and a new object, on every view type lookup.
        return getItemType(indexPath(position));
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
    protected final void bindSectionItem(RecyclerView.ViewHolder holder,
                                         com.seltatix.nomnom.android.common.decorations.sections.SectionPosition position) {
        // Only reached with a row index of 0 or more; the parent sends header rows to
        // bindSectionHeader.
        onBindSectionItem(holder, indexPath(position));
    }
}
