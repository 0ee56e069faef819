package com.seltatix.apps.stock.views.order.basket

import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor
import com.seltatix.NomNomCoreSDK.manager.CheckoutService

internal class SetStoreAction(private val store: Store?) : ConnectivityMonitor.ThrowingRunnable {
    @Throws(Exception::class)
    override fun run() {
        CheckoutService.sharedInstance().changeStore(store)
    }
}
