package com.seltatix.nomnom.android.common.decorations.sectioned;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

// A list made of sections (groups), each an optional header row followed by its item (child) rows
public abstract class SectionedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // The group view type of a section that has no header row
    protected int headerViewType = -1;

    protected abstract int getGroupCount();

    protected abstract int getChildCount(int section);

    protected abstract int getGroupViewType(int section);

    protected abstract int getChildViewType(SectionPosition sectionPosition);

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindGroupViewHolder(RecyclerView.ViewHolder holder, int section);

    protected abstract void bindChildViewHolder(RecyclerView.ViewHolder holder, SectionPosition sectionPosition);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getGroupCount(); section++) {
            count += (hasHeader(section) ? 1 : 0) + getChildCount(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        SectionPosition sectionPosition = getSectionPosition(position);
        if (sectionPosition.position < 0) {
            return getGroupViewType(sectionPosition.section);
        }
        return getChildViewType(sectionPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionPosition sectionPosition = getSectionPosition(position);
        if (sectionPosition.position < 0) {
            bindGroupViewHolder(holder, sectionPosition.section);
        } else {
            bindChildViewHolder(holder, sectionPosition);
        }
    }

    protected SectionPosition getSectionPosition(int adapterPosition) {
        int remaining = adapterPosition;
        for (int section = 0; section < getGroupCount(); section++) {
            if (hasHeader(section)) {
                if (remaining == 0) {
                    return new SectionPosition(section, -1);
                }
                remaining--;
            }
            int children = getChildCount(section);
            if (remaining < children) {
                return new SectionPosition(section, remaining);
            }
            remaining -= children;
        }
        throw new IndexOutOfBoundsException("No row at " + adapterPosition);
    }

    private boolean hasHeader(int section) {
        return getGroupViewType(section) != headerViewType;
    }
}
