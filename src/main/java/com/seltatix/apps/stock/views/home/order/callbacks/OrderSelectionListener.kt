/*
 * Receives choices from order lists: a favorite order picked or deleted, or a store picked, each
 * passed as its SDK model.
 */
package com.seltatix.apps.stock.views.home.order.callbacks

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder
import com.seltatix.NomNomCoreSDK.Models.Store

interface OrderSelectionListener {

    fun onFavoriteOrderSelected(model: FavoriteOrder)

    fun onStoreSelected(model: Store)

    fun onFavoriteOrderDeleted(model: FavoriteOrder)
}
