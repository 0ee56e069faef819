/*
 * Runnable for ConnectivityMonitor whose only step is removing the given products from the basket
 * through BasketManager.
 */
package com.seltatix.apps.stock.views.order.basket

import com.seltatix.NomNomCoreSDK.Models.BasketProduct
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor
import com.seltatix.NomNomCoreSDK.manager.BasketManager

internal class SaveProductsAction(private val products: ArrayList<BasketProduct>) : ConnectivityMonitor.ThrowingRunnable {
    @Throws(Exception::class)
    override fun run() {
        BasketManager.getInstance().removeProducts(products)
    }
}
