/*
 * Contract the catalog presenter uses to hand the reward list and points to the screen.
 */
package com.seltatix.apps.stock.views.rewards.catalog;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;

import java.util.List;

public interface RewardsCatalogView {
    void showRewards(List<LoyaltyRedeemableReward> body);

    void showRedeemablePoints(int redeemableSummary);
}
