/*
 * Runs product searches for a store off the main thread and hands results to the attached
 * ProductSearchView. Each search calls MenuManager on the io scheduler and comes back on the
 * Android main thread. There it is logged to analytics, replaces the cached list and is shown if a
 * view is present. loadProducts reuses that cache when it can, otherwise it runs an empty-query
 * search.
 */
package com.seltatix.apps.stock.views.order.Menu.ProductSearch;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.manager.MenuManager;
import com.seltatix.apps.stock.analytics.AnalyticsLogger;
import com.seltatix.apps.stock.views.common.BasePresenter;
import com.seltatix.apps.stock.views.common.ValueHolder;

import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductSearchPresenter extends BasePresenter<ProductSearchView> {

    /**
     * Holds the result of the most recent successful search, whatever its query, so after a
     * filtered search loadProducts shows that filtered list.
     */
    private ValueHolder<List<Product>> productCache = new ValueHolder<>();

    public void loadProducts(Store store) {
        // With no view attached the cache is skipped and a new empty-query search is started.
        if (productCache.hasValue() && mView != null) {
            mView.showProducts(productCache.getValue());
        } else {
            searchProducts("", store);
        }
    }

    public void searchProducts(String query, Store store) {
        Subscription subscription = Single.create(new Single.OnSubscribe<List<Product>>() {
            @Override
            public void call(SingleSubscriber<? super List<Product>> subscriber) {
                try {
                    // Any failure from MenuManager is logged with Timber and passed on as the
                    // Single's error.
                    subscriber.onSuccess(MenuManager.getInstance().searchProducts(query, store));
                } catch (Throwable throwable) {
                    timber.log.Timber.e(throwable);
                    subscriber.onError(throwable);
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<Product>>() {
                    @Override
                    public void onSuccess(List<Product> products) {
                        AnalyticsLogger.getInstance().logSearch(store.getName(), query, products.size());
                        productCache.setValue(products);
                        if (mView != null) {
                            mView.showProducts(products);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        // Handed to BasePresenter through addSubscription; each call adds a new one.
        addSubscription(subscription);
    }
}
