/*
 * Builds the section map that the fragment's product list shows and supplies store disclaimers
 * read from the current basket. loadCategory is the entry point: while no disclaimers are cached
 * it has the view install empty adapters, reads the basket on an io thread, then on the main
 * thread caches the store's disclaimers and pushes products and disclaimers; once cached, later
 * loads push at once. Every push checks that a view is attached, so results between detachView and
 * attachView are dropped.
 */
package com.seltatix.apps.stock.views.order.Menu.ProductList;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.apps.stock.analytics.AnalyticsLogger;
import com.seltatix.apps.stock.views.common.BasePresenter;
import com.seltatix.apps.stock.views.common.ValueHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This class is the presenter to handle the product list business logic.
 * It handles to fetch the basket disclaimer if it does not have then update it.
 * It generates the product-group which is used by adapter to render the UI.
 */
public class ProductListPresenter extends BasePresenter<ProductListView> {

    /**
     * Set only when a basket was found, so a missing basket makes the next loadCategory fetch
     * again.
     */
    private ValueHolder<List<Disclaimer>> disclaimerCache = new ValueHolder<>();
    /**
     * Last category passed to loadCategory; getCategory returns it and it is null before the first
     * load.
     */
    private ProductCategory selectedCategory;

    public void loadCategory(ProductCategory category) {
        selectedCategory = category;
        // Logged on every load, including each spinner switch and each onStart.
        AnalyticsLogger.getInstance().logViewItemList(category.getProductCategoryId(), category.getName());
        if (disclaimerCache.hasValue()) {
            if (mView != null) {
                mView.showProducts(groupProductsByGroup(category), disclaimerCache.getValue());
                mView.showDisclaimers(getDisclaimers2());
            }
        } else {
            if (mView != null) {
                mView.hideLoading();
                mView.showRefreshing();
            }
            loadBasketDisclaimers2(category);
        }
    }

    private void loadBasketDisclaimers2(final ProductCategory category) {
        Single<Basket> getBasket =
                Single.create(
                        new Single.OnSubscribe<Basket>() {
                            @Override
                            public void call(final SingleSubscriber<? super Basket> subscriber) {
                                try {
                                    // Runs on Schedulers.io() per subscribeOn below; any exception
                                    // is logged and passed on to the subscriber's onError.
                                    Basket basket = BasketManager.getInstance().getBasket();
                                    subscriber.onSuccess(basket);
                                } catch (Throwable throwable) {
                                    timber.log.Timber.e(throwable);
                                    subscriber.onError(throwable);
                                }
                            }
                        }
                );
        // observeOn keeps the view callbacks on the main thread; the subscription is handed to
        // addSubscription.
        addSubscription(getBasket.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Basket>() {
            @Override
            public void onSuccess(Basket basket) {
                // A null basket yields an empty list that is shown but not cached.
                List<Disclaimer> disclaimers = (basket != null) ? basket.store.getDisclaimers() : new ArrayList<Disclaimer>();
                if (basket != null) disclaimerCache.setValue(disclaimers);
                if (mView != null) {
                    mView.showProducts(groupProductsByGroup(category), disclaimers);
                    // The disclaimer list is read again from the basket through getDisclaimers2
                    // rather than reusing the list above.
                    mView.showDisclaimers(getDisclaimers2());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }));
    }

    /**
     * Groups the category's products by group name in first-seen order, except that the empty-name
     * group is moved to the front when it is first created, by cloning, clearing and re-adding.
     * For products A in Mains, B with no group, C in Mains and D in Sides the result is: empty to
     * B, Mains to A and C, Sides to D. Group names must be non-null, since isEmpty is called on
     * them.
     */
    private LinkedHashMap<String, List<Product>> groupProductsByGroup(ProductCategory category) {
        LinkedHashMap<String, List<Product>> products = new LinkedHashMap<>();
        for (Product product : category.products) {
            String productGroupName = product.getProductGroupName();
            if (products.containsKey(productGroupName)) {
                products.get(productGroupName).add(product);
            } else {
                List<Product> pl = new ArrayList<>();
                pl.add(product);
                if (productGroupName.isEmpty()) {
                    // The clone is shallow, so the existing product lists are carried over as they
                    // are.
                    LinkedHashMap<String, List<Product>> copy = (LinkedHashMap<String, List<Product>>)products.clone();
                    products.clear();
                    products.put(productGroupName, pl);
                    products.putAll(copy);
                } else {
                    products.put(productGroupName, pl);
                }
            }
        }

        return products;
    }

    public void onReviewOrderClicked() {
        Basket basket = BasketManager.getInstance().getBasket();
        // Does nothing when there is no basket or no attached view.
        if (basket != null && mView != null) mView.openBasket(basket);
    }

    private List<Disclaimer> getDisclaimers2() {
        // Reads the basket once for the null check and again for the store.
        return (getStore() != null) ? getStore().getDisclaimers() : new ArrayList<Disclaimer>();
    }

    private Store getStore() {
        Basket basket = BasketManager.getInstance().getBasket();
        return (basket != null) ? basket.store : null;
    }

    public ProductCategory getCategory() {
        return selectedCategory;
    }
}
