/*
 * Holds the placeholder row that the address list shows when it has no addresses; it binds no
 * data.
 */
package com.seltatix.apps.stock.views.profile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NoAddressViewHolder extends RecyclerView.ViewHolder {
    public NoAddressViewHolder(View view) {
        super(view);
    }
}
