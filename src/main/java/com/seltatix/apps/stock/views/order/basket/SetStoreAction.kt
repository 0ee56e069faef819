/*
 * Runnable for ConnectivityMonitor that switches the basket's store through BasketManager; the
 * store may be null and is passed on unchanged.
 */
package com.seltatix.apps.stock.views.order.basket

import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor
import com.seltatix.NomNomCoreSDK.manager.BasketManager

internal class SetStoreAction(private val store: Store?) : ConnectivityMonitor.ThrowingRunnable {
    @Throws(Exception::class)
    override fun run() {
        BasketManager.getInstance().changeStore(store)
    }
}
