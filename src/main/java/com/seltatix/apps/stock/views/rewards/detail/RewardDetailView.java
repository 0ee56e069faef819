/*
 * Callbacks RewardDetailPresenter uses to draw a reward. Dates arrive already formatted, and
 * highlightExpiringSoon follows showValidThrough.
 */
package com.seltatix.apps.stock.views.rewards.detail;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;

public interface RewardDetailView {

    void closeScreen();
    void showReward(String name, String description, LoyaltyReward.CampaignType type);
    void loadBackground(String url);
    void showAvailableFrom(String date);
    void showValidThrough(String date);
    void clearDate();
    void highlightExpiringSoon();
    void showTooltip(boolean isClicked);
    void showQrCode(String data);
}
