/*
 * Inflates the empty-state row shown when there are no favorite orders to list.
 */
package com.seltatix.apps.stock.views.order.favorites2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;

public class NoFavoriteOrdersViewHolder extends RecyclerView.ViewHolder {
    public NoFavoriteOrdersViewHolder(final ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_no_favorite_orders, parent, false));
    }
}
