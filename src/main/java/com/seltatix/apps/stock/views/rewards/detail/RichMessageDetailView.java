/*
 * Callbacks RichMessageDetailPresenter uses to draw a rich message.
 */
package com.seltatix.apps.stock.views.rewards.detail;

public interface RichMessageDetailView {
    void clearDate();
    void showOffer(String title, String message);
    void loadBackground(String url);
    void showValidThrough(String date);
}
