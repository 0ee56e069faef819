/*
 * Loads recent orders for an OrderRecentsView off the main thread and hands them back on it. Both
 * start and the fragment's broadcast receiver call loadOrders. It skips the work when the user is
 * not logged in. Otherwise it reads cached orders through OrderManager, passes them through
 * OrderDateResolver, and delivers the result to the view while hiding the loading indicator.
 */
package com.seltatix.apps.stock.views.order.recent;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.OrderManager;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.utils.OrderDateResolver;
import com.seltatix.apps.stock.views.common.BasePresenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class OrderRecentsPresenter extends BasePresenter<OrderRecentsView> {
    public void start() {
        loadOrders();
    }

    public void loadOrders() {
        // Logged-out users get neither a loading indicator nor a new list, so whatever the view
        // shows stays.
        if (!NomNomApplication.isLoggedIn()) return;

        if (mView != null) mView.showLoading();

        addSubscription(Observable.create(new Observable.OnSubscribe<List<RecentOrder>>() {
            @Override
            public void call(Subscriber<? super List<RecentOrder>> subscriber) {
                try {
                    // Runs on the io scheduler; any exception from reading or processing is logged
                    // and sent to onError rather than escaping the thread.
                    List<RecentOrder> recentOrders = OrderManager.getInstance().getRecentOrders(DataSource.CachedData);
                    subscriber.onNext(OrderDateResolver.processRecentOrders(recentOrders));
                } catch (Throwable throwable) {
                    Timber.e(throwable);
                    subscriber.onError(throwable);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<RecentOrder>>() {
            @Override
            public void onNext(List<RecentOrder> recentOrders) {
                // The view may have detached while the work ran, so results are dropped when mView
                // is null.
                if (mView != null) {
                    mView.showOrders(recentOrders);
                    mView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (mView != null) mView.hideLoading();
            }

            @Override
            public void onCompleted() {
            }
        }));
    }
}
