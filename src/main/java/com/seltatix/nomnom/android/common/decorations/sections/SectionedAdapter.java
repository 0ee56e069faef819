package com.seltatix.nomnom.android.common.decorations.sections;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.nomnom.android.common.decorations.adapters.BaseRecyclerAdapter;

/**
 * A list of sections, each a header row (unless its header type is HEADER_TYPE) followed by its rows.
 */
public abstract class SectionedAdapter extends BaseRecyclerAdapter {

    /** Header type of a section that shows no header row. */
    public static final int HEADER_TYPE = -1;

    protected abstract int numberOfSections();

    protected abstract int numberOfItemsInSection(int section);

    protected abstract int headerTypeForSection(int section);

    protected abstract int itemType(SectionPosition indexPath);

    protected abstract void onBindHeader(RecyclerView.ViewHolder viewHolder, int section);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, SectionPosition indexPath);

    protected String sectionTitle(int section) {
        return null;
    }

    /** A section's header or row of the given view type; the subclass may have none for a type. */
    @Nullable
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    private int headerRows(int section) {
        return headerTypeForSection(section) == HEADER_TYPE ? 0 : 1;
    }

    /** The section and row of an adapter position; the row is -1 for a section header. */
    protected SectionPosition positionOf(int position) {
        for (int section = 0; section < numberOfSections(); section++) {
            int count = headerRows(section) + numberOfItemsInSection(section);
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
        for (int section = 0; section < numberOfSections(); section++) {
            count += headerRows(section) + numberOfItemsInSection(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        SectionPosition indexPath = positionOf(position);
        return indexPath.rowIndex < 0 ? headerTypeForSection(indexPath.sectionIndex) : itemType(indexPath);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionPosition indexPath = positionOf(position);
        if (indexPath.rowIndex < 0) {
            onBindHeader(holder, indexPath.sectionIndex);
        } else {
            onBindViewHolder(holder, indexPath);
        }
    }
}
