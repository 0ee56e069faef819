package com.seltatix.apps.stock.views.rewards.catalog;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.LoyaltyManager;
import com.seltatix.NomNomCoreSDK.manager.UserManager;
import com.seltatix.apps.stock.views.BasePresenter;

import java.util.List;

import rx.j;
import rx.k;
import rx.schedulers.Schedulers;

public class RewardsCatalogPresenter extends BasePresenter<RewardsCatalogView> {

    public void loadData() {
        loadRewards();
        loadPoints();
    }

    private void loadRewards() {
        addSubscription(j.a(new j.a_2<List<LoyaltyRedeemableReward>>() {
            @Override
            public void call(k<? super List<LoyaltyRedeemableReward>> subscriber) {
                if (subscriber.b()) {
                    return;
                }

                try {
                    List<LoyaltyRedeemableReward> account = UserManager.getInstance().fetchAccount(DataSource.CachedData).getRedeemableRewards();
                    subscriber.a(account);
                } catch (Throwable e) {
                    d.a.a_2.c(e);
                    subscriber.a(e);
                }
            }
        })
                .b(Schedulers.io())
                .a(rx.a.b.a_2.a())
                .a(new k<List<LoyaltyRedeemableReward>>() {

                    @Override
                    public void a(List<LoyaltyRedeemableReward> rewards) {
                        if (mView != null) {
                            mView.showRewards(rewards);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                    }
                }));
    }

    public void loadPoints() {
        addSubscription(j.a(new j.a_2<Integer>() {
            @Override
            public void call(k<? super Integer> subscriber) {
                if (subscriber.b()) {
                    return;
                }

                try {
                    int summary = (int) LoyaltyManager.getInstance().getSummary(DataSource.CachedData).getRedeemablePoints();
                    subscriber.a(summary);
                } catch (Throwable e) {
                    d.a.a_2.c(e);
                    subscriber.a(e);
                }
            }
        })
                .b(Schedulers.io())
                .a(rx.a.b.a_2.a())
                .a(new k<Integer>() {

                    @Override
                    public void a(Integer redeemablePoints) {
                        if (mView != null) {
                            mView.showRedeemablePoints(redeemablePoints);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        if (mView != null) {
                            mView.showRedeemablePoints(0);
                        }
                    }
                }));
    }

    public LoyaltyRedemption getRedemption(int redeemableId) {
        try {
            return LoyaltyManager.getInstance().getRedemption(redeemableId);
        } catch (Exception e) {
            d.a.a_2.c(e);
        }
        return null;
    }
}
