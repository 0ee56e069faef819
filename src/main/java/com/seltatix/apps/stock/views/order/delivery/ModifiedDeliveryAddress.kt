/*
 * A DeliveryDetails value whose city, street and zip code stay editable; omitted fields default to
 * empty strings and id 0.
 */
package com.seltatix.apps.stock.views.order.delivery

import com.seltatix.nomnom.model.DeliveryDetails

data class ModifiedDeliveryAddress (
	override val id: Long = 0,
	override val building: String = "",
	override var city: String = "",
	override var streetAddress: String = "",
	override var zipCode: String = "",
	override val phoneNumber: String = "",
	override val specialInstructions: String = ""
) : DeliveryDetails
