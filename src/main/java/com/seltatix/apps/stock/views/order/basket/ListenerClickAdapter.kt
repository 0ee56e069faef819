/*
 * Turns a view click into onBasketClick on the wrapped listener and ignores which view was
 * clicked.
 */
package com.seltatix.apps.stock.views.order.basket

import android.view.View

internal class ListenerClickAdapter(private val listener: BasketClickListener) :
    View.OnClickListener {
    override fun onClick(view: View) {
        listener.onBasketClick()
    }
}
