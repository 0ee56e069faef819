/*
 * The calls a reward card must support: rendering its name and image, and opening its details.
 */
package com.seltatix.apps.stock.views.rewards.catalog.redeemable;

public interface RedeemableRewardView {

    void showReward(String name, String imageUrl);

    void openRewardDetail();
}
