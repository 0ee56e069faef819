/*
 * Row holder for one loyalty reward. bind stores the reward and passes it to the item view, which
 * must be a RewardCardView because bind casts it. Taps on the whole row, and on the
 * rewardDetailContainer child when the layout has one, open the detail screen for the last bound
 * reward. ButterKnife binding runs once, during construction.
 */
package com.seltatix.apps.stock.views.checkIn.home;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.components.RewardCardView;
import com.seltatix.apps.stock.views.rewards.detail.RewardDetailActivity;

public class RewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected LoyaltyReward reward;
    protected Activity activity;
    CheckInHomeFragment fragment;

    public RewardViewHolder(Activity activity, CheckInHomeFragment fragment, View itemView) {
        super(itemView);
        init(activity, fragment, itemView);
    }

    private void init(Activity activity, CheckInHomeFragment fragment, View itemView) {
        this.activity = activity;
        this.fragment = fragment;
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        View detailContainer = itemView.findViewById(R.id.rewardDetailContainer);
        // The container is optional, so layouts without it can still use this holder.
        if(detailContainer != null) {
            detailContainer.setOnClickListener(this);
        }
    }

    public void bind(LoyaltyReward reward) {
        this.reward = reward;
        ((RewardCardView) itemView).bindReward(reward);
    }

    @Override
    public void onClick(View view) {
        RewardDetailActivity.start(activity,reward);
    }
}
