package com.seltatix.apps.stock.views.order.delivery

import com.seltatix.apps.stock.utils.StringUtils2
import com.seltatix.nomnom.model.DeliveryDetails

/**
 * @return a full address, concatenating address parts in the following order building, street, city, zip (code). If a part is empty, it is omitted.
 */
fun DeliveryDetails.completeDeliveryAddress(): String {
	val deliveryAddressList = listOf(
			building,
			streetAddress,
			city,
			zipCode
	)
	// Null or empty parts are dropped. For example, "12", "Main St", "", "1000" gives "12, Main
	// St, 1000", and all-empty parts give "".
	return deliveryAddressList
			.filter { part: String? -> !StringUtils2.isEmpty(part) }
			.joinToString(separator = ", ")
}

object DeliveryAddressFormatter {
	@JvmStatic
	fun formatDeliveryAddress(deliveryAddress: DeliveryDetails): String = deliveryAddress.completeDeliveryAddress()
}
