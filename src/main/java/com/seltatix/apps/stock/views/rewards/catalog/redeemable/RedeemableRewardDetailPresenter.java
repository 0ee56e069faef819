/*
 * Decides what the reward detail screen shows and carries out the redemption. loadReward stores
 * the reward, or closes the screen if there is none, then sends the name, description and image to
 * the view. It then picks one of three button states: hidden if a redemption for this reward
 * already exists, activated with the cost if the cached points cover it, or locked with the cost
 * otherwise. A purchase request first shows a confirmation. Confirming shows the loading dialog
 * and runs LoyaltyManager.redeem on the io scheduler, with the result handled on the main thread.
 */
package com.seltatix.apps.stock.views.rewards.catalog.redeemable;

import android.content.DialogInterface;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.LoyaltyManager;
import com.seltatix.apps.stock.analytics.AnalyticsLogger;
import com.seltatix.apps.stock.views.common.BasePresenter;

import logging.util.ErrorLogger;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RedeemableRewardDetailPresenter extends BasePresenter<RedeemableRewardDetailView> {
    /**
     * Set by loadReward and read by every later method.
     */
    private LoyaltyRedeemableReward reward;

    public void loadReward(LoyaltyRedeemableReward reward) {
        if (reward == null) {
            if (mView != null) {
                // With no reward there is nothing to show, so the screen closes. The stored reward
                // is left as it was and no analytics event is logged.
                mView.closeScreen();
            }
            return;
        }

        this.reward = reward;
        updateView();
        // Runs on every successful load, and the activity calls loadReward in each onStart, so
        // each start logs one view.
        AnalyticsLogger.getInstance().logViewReward(reward.getRedeemableId());
    }

    private void updateView() {
        if (mView != null) {
            mView.showReward(reward.getName(), reward.getDescription(), reward.getRedeemableImageUrl());
        }

        // The redeemed check comes first, so a reward that was already redeemed hides its button
        // even if the user has enough points.
        if (isRedeemed()) {
            if (mView != null) {
                mView.hidePurchaseButton();
            }
        } else if (canPurchase()) {
            if (mView != null) {
                mView.activatePurchaseButton();
                mView.showPurchasePoints(reward.getPointsRequiredToRedeem());
            }
        } else {
            if (mView != null) {
                mView.showLockedState();
                mView.showPurchasePoints(reward.getPointsRequiredToRedeem());
            }
        }
    }

    public void requestPurchase() {
        if (mView != null) {
            mView.showPurchaseConfirmation(reward.getPointsRequiredToRedeem(), purchaseConfirmListener);
        }
    }

    //-- Helper functions --//
    private boolean canPurchase() {
        try {
            // Reads the cached summary rather than fetching it. Any failure here, such as a null
            // summary, is printed and counts as not affordable.
            int summary = (int) LoyaltyManager.getInstance().getSummary(DataSource.CachedData).getPoints();
            return !isRedeemed() && summary >= reward.getPointsRequiredToRedeem();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isRedeemed() {
        // Having a redemption record for this reward's id counts as redeemed. If the lookup fails,
        // the error is logged and the reward counts as not redeemed.
        return (findRedemption() != null);
    }

    private LoyaltyRedemption findRedemption() {
        try {
            return LoyaltyManager.getInstance().getRedemption(reward.getRedeemableId());
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

        return null;
    }

    //-- RedeemableReward actions --//
    private void redeem() {
        // Wraps the blocking redeem call in a Completable that signals onCompleted on success or
        // onError on failure.
        Completable.create(new Completable.OnSubscribe() {
            @Override
            public void call(CompletableSubscriber subscriber) {
                try {
                    LoyaltyManager.getInstance().redeem(reward);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    ErrorLogger.logError(e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onCompleted() {
                        // The spend is logged before the view check, so it is recorded even if the
                        // view has been detached.
                        AnalyticsLogger.getInstance().logSpendVirtualCurrency(reward.getName(), "points", reward.getPointsRequiredToRedeem());
                        if (mView != null) {
                            mView.hideLoading();
                            mView.closeScreen();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.showError((Exception) e);
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Gives the subscription to BasePresenter through addSubscription.
                        addSubscription(subscription);
                    }
                });
    }

    //-- Click listeners --//
    private DialogInterface.OnClickListener purchaseConfirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (mView != null) {
                mView.showLoading();
            }
            redeem();
        }
    };
}
