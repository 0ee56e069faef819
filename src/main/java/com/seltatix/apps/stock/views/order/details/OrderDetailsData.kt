/*
 * Bundles what OrderDetailsView needs to render one order: service mode, store, address and
 * timing. Null vehicle, hint or delivery address values hide their matching sections.
 */
package com.seltatix.apps.stock.views.order.details

import com.seltatix.nomnom.model.DeliveryDetails
import com.seltatix.nomnom.model.Persistable
import com.seltatix.nomnom.model.Restaurant

data class OrderDetailsData(val deliveryMode: Persistable,
                            val store: Restaurant,
                            val address: String,
                            val orderTime: OrderTime,
                            val vehicleDescription: VehicleDescription?,
                            val timeReadyHint: String?,
                            val isPickUpSpecialVisible: Boolean,
                            val deliveryAddress: DeliveryDetails?)
