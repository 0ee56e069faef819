/*
 * Callbacks for user actions on the order details screen. OrderDetailsView hands an implementation
 * to its data binding, and its call-store button invokes onStoreSelected.
 */
package com.seltatix.apps.stock.views.order.details

import com.seltatix.nomnom.model.Persistable
import com.seltatix.nomnom.model.Restaurant

interface OrderDetailsListener {
    fun onDeliveryModeChanged(deliveryMode: Persistable)

    fun onStoreChangeClicked()

    fun onOrderTimeChanged(orderTime: OrderTime)

    fun onDeliveryInstructionsClicked()

    fun onStoreSelected(store: Restaurant)
}
