package com.seltatix.apps.stock.views;

/**
 * A screen that shows that its content is loading.
 */
public interface LoadingView {
    void showLoading();

    void hideLoading();
}
