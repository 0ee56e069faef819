/*
 * Holds a RedeemableRewardView reference and forwards showReward and openRewardDetail to it only
 * while one is set.
 */
package com.seltatix.apps.stock.views.rewards.catalog.redeemable;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.apps.stock.views.common.BasePresenter;

public class RedeemableRewardFragmentPresenter extends BasePresenter {

    private RedeemableRewardView view;

    @Override
    public void attachView(Object view) {
        setView((RedeemableRewardView) view);
    }

    public void updateView(LoyaltyRedeemableReward reward) {
        if (view != null) {
            view.showReward(reward.getName(), reward.getRedeemableImageUrl());
        }
    }

    public void openRewardDetail() {
        if (view != null) {
            view.openRewardDetail();
        }
    }

    public void setView(RedeemableRewardView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // After this, updateView and openRewardDetail do nothing.
        view = null;
    }
}
