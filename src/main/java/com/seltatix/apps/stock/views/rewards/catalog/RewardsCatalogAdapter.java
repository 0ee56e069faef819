/*
 * Adapter for the catalog grid with a single row type. It inflates a reward cell per row and binds
 * the reward at that position. The list starts empty, and the activity replaces it through
 * setRewards and then calls notifyDataSetChanged itself.
 */
package com.seltatix.apps.stock.views.rewards.catalog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.apps.stock.R;

import java.util.ArrayList;
import java.util.List;

public class RewardsCatalogAdapter extends RecyclerView.Adapter {

    private RewardsCatalogActivity activity;
    private List<LoyaltyRedeemableReward> rewards;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast holds because createRewardViewHolder is the only place holders are made.
        bindRewardViewHolder((RewardViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRewardViewHolder(parent, viewType);
    }

    public RewardsCatalogAdapter(RewardsCatalogActivity activity) {
        this.activity = activity;
        // Starts empty, so the grid shows nothing until the first rewards arrive.
        rewards = new ArrayList<>();
    }

    public void setRewards(List<LoyaltyRedeemableReward> rewardList) {
        // The given list is stored as is, not copied, and the grid does not redraw until the
        // caller notifies.
        this.rewards = rewardList;
    }

    public RewardViewHolder createRewardViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reward_catalog, parent, false);
        return new RewardViewHolder(activity, view);
    }

    public void bindRewardViewHolder(RewardViewHolder holder, int pos) {
        LoyaltyRedeemableReward reward = rewards.get(pos);
        holder.bind(reward);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }
}
