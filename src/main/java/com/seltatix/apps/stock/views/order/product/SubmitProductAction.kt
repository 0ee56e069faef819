package com.seltatix.apps.stock.views.order.product

import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor
import com.seltatix.NomNomCoreSDK.manager.BasketManager

/**
 * Adds the product as the screen built it (options, quantity, special instructions) to the basket.
 */
internal class SubmitProductAction(private val model: ProductModel) : ConnectivityMonitor.ThrowingRunnable {
    @Throws(Exception::class)
    override fun run() {
        // Passes the plain product, where SaveProductAction passes the basket product. It may
        // throw, and the exception goes to ConnectivityMonitor.
        BasketManager.getInstance().addProduct(model.getProduct(), model.getQuantity(), model.getSelectedModifiers(),
                model.getInstructions(), model.getRecipientName())
    }
}
