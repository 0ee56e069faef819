/*
 * Single callback asking the implementer to redraw its basket views.
 */
package com.seltatix.apps.stock.views.order.basket

interface BasketUpdateListener {
    fun refreshBasketViews()
}
