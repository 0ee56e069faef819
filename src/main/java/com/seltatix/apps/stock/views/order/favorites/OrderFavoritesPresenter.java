/*
 * Loads favorite orders from cached data on an IO thread and delivers them on the main thread to
 * an attached OrderFavoritesView. Each load is wrapped in showLoading and hideLoading, and its
 * subscription is passed to BasePresenter's addSubscription. View calls are skipped when no view
 * is attached.
 */
package com.seltatix.apps.stock.views.order.favorites;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.OrderManager;
import com.seltatix.apps.stock.views.common.BasePresenter;

import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderFavoritesPresenter extends BasePresenter<OrderFavoritesView> {

    /**
     * Same as loadFavorites, with no extra refresh step.
     */
    public void refresh() {
        loadFavorites();
    }

    public void loadFavorites() {
        if (mView != null) {
            mView.showLoading();
        }

        addSubscription(Single.create(new Single.OnSubscribe<List<FavoriteOrder>>() {
            @Override
            public void call(SingleSubscriber<? super List<FavoriteOrder>> subscriber) {
                fetch(subscriber);
            }

            public void fetch(SingleSubscriber<? super List<FavoriteOrder>> subscriber) {
                try {
                    // Requests DataSource.CachedData from OrderManager. Any exception is logged
                    // and passed to onError.
                    subscriber.onSuccess(OrderManager.getInstance().getFavoriteOrders(DataSource.CachedData));
                } catch (Throwable throwable) {
                    timber.log.Timber.e(throwable);
                    subscriber.onError(throwable);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<FavoriteOrder>>() {
                    @Override
                    public void onSuccess(List<FavoriteOrder> favoriteOrders) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.showFavorites(favoriteOrders);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading indicator is hidden, and the list already
                        // shown is left unchanged.
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                }));
    }
}
