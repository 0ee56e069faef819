package com.seltatix.nomnom.feature.authentication;

import rx.Subscription;

public abstract class BasePresenter<T> {
    protected T view;

    private rx.h.b_2 subscriptions = new rx.h.b_2();

    protected void addSubscription(Subscription subscription) {
        subscriptions.a(subscription);
    }

    private void clearSubscriptions() {
        subscriptions.c();
    }

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        clearSubscriptions();
    }
}
