/*
 * Vehicle details, shown in the basket vehicle string as color, make and model.
 */
package com.seltatix.apps.stock.views.order.details

data class VehicleDescription(val color: String,
                              val make: String,
                              val model: String)
