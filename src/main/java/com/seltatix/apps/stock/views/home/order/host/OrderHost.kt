/*
 * Lets child screens drive the order-start flow of the fragment that hosts them.
 */
package com.seltatix.apps.stock.views.home.order.host

import com.seltatix.nomnom.model.Persistable
import com.seltatix.nomnom.model.Restaurant

interface OrderHost {

    fun startOrderWithDeliveryMode(deliveryMode: Persistable)

    fun startOrderWithStore(store: Restaurant)

    fun hideLoading()

    fun showRefreshing()
}
