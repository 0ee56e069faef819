/*
 * Presenter for the rewards catalog. It reads the reward list from the cached account and the
 * points from the cached loyalty summary. Each read runs on the io scheduler, and its result is
 * delivered on the main thread to the attached view. Each subscription goes through
 * addSubscription. Results that arrive while no view is attached are dropped. loadPoints is also
 * called by the activity's broadcast receiver, and getRedemption is called synchronously by the
 * reward cells.
 */
package com.seltatix.apps.stock.views.rewards.catalog;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.LoyaltyManager;
import com.seltatix.NomNomCoreSDK.manager.UserManager;
import com.seltatix.apps.stock.views.common.BasePresenter;

import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class RewardsCatalogPresenter extends BasePresenter<RewardsCatalogView> {

    public void loadData() {
        // The two loads are independent subscriptions, so points and rewards can arrive in either
        // order.
        loadRewards();
        loadPoints();
    }

    private void loadRewards() {
        addSubscription(Single.create(new Single.OnSubscribe<List<LoyaltyRedeemableReward>>() {
            @Override
            public void call(SingleSubscriber<? super List<LoyaltyRedeemableReward>> subscriber) {
                // Skips the read if the subscriber was already unsubscribed before the work
                // started.
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                try {
                    // Only cached data is read, so the list reflects the last fetch of the
                    // account.
                    List<LoyaltyRedeemableReward> account = UserManager.getInstance().fetchAccount(DataSource.CachedData).getRewards();
                    subscriber.onSuccess(account);
                } catch (Throwable e) {
                    // The failure is logged and passed to the subscriber as an error instead of
                    // being thrown on the io thread.
                    timber.log.Timber.e(e);
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<LoyaltyRedeemableReward>>() {

                    @Override
                    public void onSuccess(List<LoyaltyRedeemableReward> rewards) {
                        // The view can be detached between onStop and the next onStart, so results
                        // delivered in that gap are dropped.
                        if (mView != null) {
                            mView.showRewards(rewards);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    public void loadPoints() {
        addSubscription(Single.create(new Single.OnSubscribe<Integer>() {
            @Override
            public void call(SingleSubscriber<? super Integer> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                try {
                    // The summary's points are narrowed to int to match showRedeemablePoints.
                    int summary = (int) LoyaltyManager.getInstance().getSummary(DataSource.CachedData).getPoints();
                    subscriber.onSuccess(summary);
                } catch (Throwable e) {
                    timber.log.Timber.e(e);
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Integer>() {

                    @Override
                    public void onSuccess(Integer redeemablePoints) {
                        if (mView != null) {
                            mView.showRedeemablePoints(redeemablePoints);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // A failed read shows 0 points instead of leaving the earlier text.
                            mView.showRedeemablePoints(0);
                        }
                    }
                }));
    }

    /**
     * Runs on the caller's thread; it returns null both when no redemption exists and when the
     * lookup throws.
     */
    public LoyaltyRedemption getRedemption(int redeemableId) {
        try {
            return LoyaltyManager.getInstance().getRedemption(redeemableId);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
        return null;
    }
}
