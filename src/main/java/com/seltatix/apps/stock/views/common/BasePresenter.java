/*
 * Base for presenters of a view type T. attachView stores the view, and subclasses add Rx
 * subscriptions while it is attached. detachView drops the view reference and then cancels every
 * collected subscription.
 */
package com.seltatix.apps.stock.views.common;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<T> {

    protected T mView;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    private void unsubscribe() {
        if (!mCompositeSubscription.isUnsubscribed()) {
            // clear unsubscribes everything that was added but keeps the composite open for new
            // adds, so the presenter can be attached again and subscribe again.
            mCompositeSubscription.clear();
        }
    }

    public void attachView(T view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
        unsubscribe();
    }

}
