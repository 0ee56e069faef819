/*
 * Base for presenters: holds the attached view and collects Rx subscriptions, so detachView drops
 * the view and cancels pending work in one step.
 */
package com.seltatix.nomnom.feature.authentication;

import rx.Subscription;

public abstract class BasePresenter<T> {
    protected T view;

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    private void clearSubscriptions() {
        subscriptions.clear();
    }

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        clearSubscriptions();
    }
}
