/*
 * Saves a favorite order on an IO thread and reports back on the main thread to an attached
 * AddFavoriteOrderView. saveFavoriteOrder shows loading, then createFavoriteOrder builds a
 * Completable whose body stores the result in savedOrder. The completion callback reads that field
 * after the work has finished. Every view call is guarded by a null check on mView, so a result
 * that arrives after detachView is not shown.
 */
package com.seltatix.apps.stock.views.order.checkout.favorite;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.manager.OrderManager;
import com.seltatix.apps.stock.views.common.BasePresenter;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddFavoriteOrderPresenter extends BasePresenter<AddFavoriteOrderView> {
    /**
     * Written on the IO thread and read in onCompleted on the main thread; each save overwrites
     * it.
     */
    FavoriteOrder savedOrder;

    public void saveFavoriteOrder(String name, Basket basket, RecentOrder recentOrder) {
        if (mView != null) {
            mView.showLoading();
        }
        createFavoriteOrder(name, basket, recentOrder);
    }

    private void createFavoriteOrder(String name, Basket basket, RecentOrder recentOrder) {
        Completable.create(new Completable.OnSubscribe() {
            @Override
            public void call(CompletableSubscriber subscriber) {
                subscribe(subscriber);
            }

            public void subscribe(CompletableSubscriber subscriber) {
                try {
                    // A non-null basket takes precedence, and the recent order is used only when
                    // basket is null. For example, basket null with recentOrder set goes to
                    // favoriteOrderWithName.
                    if (basket != null) {
                        savedOrder = OrderManager.getInstance().getFavoriteOrder(basket.basketId, name);
                    } else {
                        savedOrder = OrderManager.getInstance().favoriteOrderWithName(recentOrder, name);
                    }
                    subscriber.onCompleted();
                } catch (Throwable throwable) {
                    timber.log.Timber.e(throwable);
                    subscriber.onError(throwable);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.showSavedOrder(savedOrder);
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
                        // The subscription is handed to BasePresenter's addSubscription as soon as
                        // the chain starts.
                        addSubscription(subscription);
                    }
                });
    }
}
