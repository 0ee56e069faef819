/*
 * Rx action whose only step is asking BasketManager to refresh the basket fees.
 */
package com.seltatix.apps.stock.views.order.basket

import com.seltatix.NomNomCoreSDK.manager.BasketManager
import rx.functions.Action0

object ClearBasketAction : Action0 {
    override fun call() {
        BasketManager.getInstance().refreshBasketFees()
    }
}
