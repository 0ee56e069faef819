package com.seltatix.nomnom.android.common.decorations.sections;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of sections, each a header row (unless its header type is HEADER_TYPE) followed by its
 * rows: {@link SectionedRecyclerViewAdapter} under the member names its subclasses use.
 */
public abstract class SectionedAdapter extends SectionedRecyclerViewAdapter {

    /** Header type of a section that shows no header row. */
    public static final int HEADER_TYPE = -1;

    protected abstract int numberOfSections();

    protected abstract int numberOfItemsInSection(int section);

    /**
     * HEADER_TYPE (-1) equals the base's headerViewType, so returning it leaves the section
     * without a header row.
     */
    protected abstract int headerTypeForSection(int section);

    protected abstract int itemType(SectionPosition indexPath);

    protected abstract void onBindHeader(RecyclerView.ViewHolder viewHolder, int section);

    /**
     * This overloads RecyclerView's onBindViewHolder(holder, int); the base maps the int position
     * and reaches this through bindSectionItem.
     */
    protected abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, SectionPosition indexPath);

    /**
     * There is no title unless a subclass overrides this.
     */
    protected String sectionTitle(int section) {
        return null;
    }

    /** A section's header or row of the given view type; the subclass may have none for a type. */
    @Nullable
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    protected final int getSectionCount() {
        return numberOfSections();
    }

    @Override
    protected final int getItemCountForSection(int section) {
        return numberOfItemsInSection(section);
    }

    @Override
    protected final int getSectionHeaderViewType(int section) {
        return headerTypeForSection(section);
    }

    @Override
    protected final int getSectionItemViewType(SectionPosition position) {
        return itemType(position);
    }

    @Override
    protected final RecyclerView.ViewHolder createSectionViewHolder(ViewGroup parent, int viewType) {
        // Since onCreateViewHolder is redeclared abstract here, this reaches the subclass's
        // version, not the base's.
        return onCreateViewHolder(parent, viewType);
    }

    @Override
    protected final void bindSectionHeader(RecyclerView.ViewHolder holder, int section) {
        onBindHeader(holder, section);
    }

    @Override
    protected final void bindSectionItem(RecyclerView.ViewHolder holder, SectionPosition position) {
        onBindViewHolder(holder, position);
    }

    @Override
    protected final String getSectionTitle(int section) {
        return sectionTitle(section);
    }
}
