/*
 * Callback fired when the basket icon view is tapped, passed through ListenerClickAdapter.
 */
package com.seltatix.apps.stock.views.order.basket

interface BasketClickListener {
    fun onBasketClick()
}
