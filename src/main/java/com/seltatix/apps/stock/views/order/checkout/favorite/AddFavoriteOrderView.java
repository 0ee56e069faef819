/*
 * Callbacks the favorite-order presenter drives: loading is shown before a save and hidden before
 * showSavedOrder or showError.
 */
package com.seltatix.apps.stock.views.order.checkout.favorite;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;

public interface AddFavoriteOrderView {
    void showLoading();

    void hideLoading();

    void showSavedOrder(FavoriteOrder savedOrder);

    void showError(Exception exception);
}
