package com.seltatix.nomnom.android.common.decorations.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list adapters that show rows of several view holder types.
 */
public abstract class BaseRecyclerAdapter extends RecyclerAdapter<RecyclerView.ViewHolder> {
}
