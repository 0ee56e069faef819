package com.seltatix.apps.stock.views.order.product

import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor
import com.seltatix.NomNomCoreSDK.manager.BasketManager

/**
 * Saves the edited basket product (options, quantity, special instructions) back to the basket.
 */
internal class SaveProductAction(private val model: ProductModel) : ConnectivityMonitor.ThrowingRunnable {
    @Throws(Exception::class)
    override fun run() {
        // Unlike SubmitProductAction, this passes the model's existing basket product, so that
        // entry is changed instead of the product being added again.
        BasketManager.getInstance().updateProduct(model.getBasketProduct(), model.getQuantity(), model.getSelectedModifiers(),
                model.getInstructions(), model.getRecipientName())
    }
}
