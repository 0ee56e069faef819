/*
 * Holder for the rewards home row. It keeps the fragment passed in. refresh calls clear, and init,
 * clear and onClick have empty bodies, so neither a refresh nor a click changes the row.
 */
package com.seltatix.apps.stock.views.rewards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.views.rewards.home.RewardsHomeFragment;

public class RewardsHomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    RewardsHomeFragment fragment;

    public RewardsHomeViewHolder(RewardsHomeFragment fragment, View itemView) {
        super(itemView);
        // init runs before fragment is assigned, so code placed in init cannot use the fragment
        // field yet.
        init(itemView);
        this.fragment = fragment;
    }

    public void refresh() {
        clear();

    }

    private void init(View itemView) {

    }

    private void clear() {

    }

    @Override
    public void onClick(View v) {

    }


}
