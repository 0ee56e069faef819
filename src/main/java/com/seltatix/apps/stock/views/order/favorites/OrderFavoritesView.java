/*
 * The loading callbacks come from LoadingView, and showFavorites receives each successfully loaded
 * list to display.
 */
package com.seltatix.apps.stock.views.order.favorites;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.apps.stock.views.LoadingView;

import java.util.List;

public interface OrderFavoritesView extends LoadingView {
    void showFavorites(List<FavoriteOrder> favorites);
}
