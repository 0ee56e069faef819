/*
 * Contract for a redeemable reward's detail screen: it shows the reward, its point cost or locked
 * state, and drives the purchase button. It asks for confirmation with a click listener the caller
 * supplies.
 */
package com.seltatix.apps.stock.views.rewards.catalog.redeemable;

import android.content.DialogInterface;

public interface RedeemableRewardDetailView {

    void showReward(String name, String message, String imageUrl);

    void closeScreen();

    void hidePurchaseButton();

    void activatePurchaseButton();

    void showPurchasePoints(int pointsRequiredToPurchase);

    void showLockedState();

    void showLoading();

    void hideLoading();

    void showPurchaseConfirmation(int pointsRequiredToPurchase, DialogInterface.OnClickListener listener);

    void showError(Exception e);
}
