/*
 * Turns a list of sections into flat adapter positions. A section's header row is left out when
 * its header type equals headerViewType (-1). positionOf and getItemCount walk the sections the
 * same way, so the subclass counts and header types must not change between those calls. Creating
 * view holders passes straight to the subclass, and refreshSections rebinds everything.
 */
package com.seltatix.nomnom.android.common.decorations.sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.nomnom.android.common.decorations.adapters.BaseRecyclerAdapter;

/**
 * A list of sections, each a header row (none where the header type is headerViewType) followed
 * by its rows; refreshSections() shows the sections again after their content changed.
 */
public abstract class SectionedRecyclerViewAdapter extends BaseRecyclerAdapter {

    /** Header type of a section that shows no header row. */
    protected final int headerViewType = -1;

    /**
     * Asked again on each loop step of positionOf and getItemCount.
     */
    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract int getSectionHeaderViewType(int section);

    protected abstract int getSectionItemViewType(SectionPosition position);

    protected abstract RecyclerView.ViewHolder createSectionViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindSectionHeader(RecyclerView.ViewHolder holder, int section);

    protected abstract void bindSectionItem(RecyclerView.ViewHolder holder, SectionPosition position);

    protected abstract String getSectionTitle(int section);

    public void refreshSections() {
        // Reports the whole list as changed, so RecyclerView rebinds every row without per-item
        // animations.
        notifyDataSetChanged();
    }

    private int headerRows(int section) {
        // For example, a header type of -1 gives 0 header rows; any other value gives 1.
        return getSectionHeaderViewType(section) == headerViewType ? 0 : 1;
    }

    /** The section and row of an adapter position; the row is -1 for a section header. */
    private SectionPosition positionOf(int position) {
        // For example, with section 0 of type -1 holding 2 rows and section 1 of type 5 holding 1
        // row: position 3 leaves 1 after section 0, giving section 1 and row 0; position 2 gives
        // section 1 and row -1, its header.
        for (int section = 0; section < getSectionCount(); section++) {
            int count = headerRows(section) + getItemCountForSection(section);
            if (position < count) {
                // In a headerless section the first row gets index 0, so -1 only ever marks a real
                // header.
                return new SectionPosition(section, position - headerRows(section));
            }
            position -= count;
        }
        // Positions at or past the total row count end up here.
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
        // Headerless sections never produce a negative row, so headerViewType is never returned as
        // a view type here.
        return sectionPosition.rowIndex < 0 ? getSectionHeaderViewType(sectionPosition.sectionIndex)
                : getSectionItemViewType(sectionPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and row view types share one numbering that createSectionViewHolder must tell
        // apart.
        return createSectionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionPosition sectionPosition = positionOf(position);
        if (sectionPosition.rowIndex < 0) {
            // Rows are bound with their index inside the section, not the adapter position.
            bindSectionHeader(holder, sectionPosition.sectionIndex);
        } else {
            bindSectionItem(holder, sectionPosition);
        }
    }
}
