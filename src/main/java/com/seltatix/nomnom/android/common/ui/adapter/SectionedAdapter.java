/*
 * Maps SectionedRecyclerViewAdapter's hooks onto a narrower set that subclasses implement. The
 * base class's header view type, item view type, holder creation and item binding are final here.
 * They forward to getSectionHeaderType, createItemViewHolder and the two abstract SectionPosition
 * methods. Positions arrive as the decorations package's SectionPosition and are copied into this
 * package's one, with sectionIndex becoming section and rowIndex becoming relativePosition.
 * Subclasses set sectionCount or defaultHeaderType, or override getSectionHeaderType per section.
 */
package com.seltatix.nomnom.android.common.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.nomnom.android.common.decorations.sections.SectionedRecyclerViewAdapter;

/**
 * A list of sections, each a header row (unless its header type is NO_HEADER) followed by its items:
 * {@link SectionedRecyclerViewAdapter} under the member names these lists override.
 */
public abstract class SectionedAdapter extends SectionedRecyclerViewAdapter {

    /** Header type of a section that shows no header row. */
    public static final int NO_HEADER = -1;

    /**
     * Returned for every section unless getSectionHeaderType is overridden.
     */
    protected int defaultHeaderType = NO_HEADER;
    /**
     * Starts at one, so a subclass that never sets it is treated as a single section.
     */
    protected int sectionCount = 1;

    @Override
    protected int getSectionCount() {
        return sectionCount;
    }

    protected int getSectionHeaderType(int section) {
        return defaultHeaderType;
    }

    protected abstract int getSectionItemViewType(SectionPosition sectionPosition);

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemViewType);

    protected abstract void bindSectionItem(RecyclerView.ViewHolder holder, SectionPosition sectionPosition);

    @Override
    protected String getSectionTitle(int section) {
        // Every section gets an empty title unless a subclass overrides this.
        return "";
    }

    /**
     * Builds a new object on each call. The decorations type is written out in full because both
     * classes are named SectionPosition.
     */
    private static SectionPosition sectionPosition(com.seltatix.nomnom.android.common.decorations.sections.SectionPosition position) {
        return new SectionPosition(position.sectionIndex, position.rowIndex);
    }

    @Override
    protected final int getSectionHeaderViewType(int section) {
        return getSectionHeaderType(section);
    }

    @Override
    protected final int getSectionItemViewType(com.seltatix.nomnom.android.common.decorations.sections.SectionPosition position) {
        // Passing the converted position selects the abstract overload, so this final method never
        // calls itself.
        return getSectionItemViewType(sectionPosition(position));
    }

    @Override
    protected final RecyclerView.ViewHolder createSectionViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    protected final void bindSectionItem(RecyclerView.ViewHolder holder,
                                         com.seltatix.nomnom.android.common.decorations.sections.SectionPosition position) {
        // As above, the converted position picks the subclass's bindSectionItem.
        bindSectionItem(holder, sectionPosition(position));
    }
}
