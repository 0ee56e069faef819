/*
 * Builds display data for the basket held by BasketManager: the wanted-time text, the
 * order-details summary and the delivery mode. It also writes a typed apartment and instructions
 * back into the basket's delivery address. The basket and deliveryMode properties read
 * BasketManager again on each access, so orderDetails takes its mode from the shared basket even
 * when its basket argument is another object. saveDeliveryDetails replaces the address first and
 * then hands it to BasketManager through a call chosen by service type.
 */
package com.seltatix.apps.stock.views.order.basket

import android.content.Context
import com.seltatix.NomNomCoreSDK.Models.Basket
import com.seltatix.NomNomCoreSDK.Models.ParcelDeliveryAddress
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.utils.timeWanted
import com.seltatix.apps.stock.views.order.delivery.DeliveryAddressFormatter
import com.seltatix.apps.stock.views.order.details.OrderDetailsData
import com.seltatix.apps.stock.views.order.details.OrderTime
import com.seltatix.nomnom.model.DeliveryDetails
import com.seltatix.nomnom.model2.ServiceType
import java.text.SimpleDateFormat

class BasketHelper {
    val basket: Basket?
        get() = BasketManager.getInstance().basket

    fun formatWantedTime(basket: Basket, context: Context): String {
        // Both a real null and the literal text "null" count as no chosen time, which leads to an
        // ASAP label.
        return if (basket.timeWanted == null || basket.timeWanted == "null") {
            val formattedEarliestTime = basket.formattedRemainingReadyTime
            // An empty ready-time text gives the plain ASAP string; otherwise the ready time is
            // filled into the ASAP-with-ready format string.
            if (formattedEarliestTime.isEmpty()) {
                context.getString(R.string.basketOrderASAP)
            } else {
                String.format(
                    context.getString(R.string.basketOrderASAPWithReady),
                    basket.formattedRemainingReadyTime
                )
            }
        } else {
            // The output pattern comes from a string resource, and this SimpleDateFormat
            // constructor uses the device's default locale.
            val sdf = SimpleDateFormat(
                context.getString(R.string.formatOrderOutputTime)
            )
            sdf.format(basket.timeWanted())
        }
    }

    // What the order details show of a basket (the basket and checkout screens)
    fun orderDetails(basket: Basket, context: Context): OrderDetailsData {
        val serviceMode = deliveryMode.deliveryModeType
        // Dispatch orders show the formatted delivery address, or an empty string when the address
        // or its formatted form is null. Other modes show the store's street, and the !! throws if
        // the store has no address.
        val storeAddress = if (serviceMode == ServiceType.DISPATCH) {
            basket.deliveryAddress?.let { DeliveryAddressFormatter.formatDeliveryAddress(it) ?: "" } ?: ""
        } else {
            basket.store.address!!.street
        }
        return OrderDetailsData(
            serviceMode,
            basket.store,
            storeAddress,
            if (basket.isAsapOrder) OrderTime.ASAP else OrderTime.LATER,
            AppUtils.getCurrentVehicleDetails(),
            formatWantedTime(basket, context),
            serviceMode == ServiceType.PICKUP,
            basket.deliveryAddress
        )
    }

    val deliveryMode: LegacyDeliveryMode
        get() {
            val basket = basket
            val deliveryMode: LegacyDeliveryMode? =
                if (basket != null) LegacyDeliveryMode.fromValue(basket.deliveryMode) else null
            // A null basket, or a null result from fromValue, gives Unknown, so callers never
            // receive null.
            return deliveryMode ?: LegacyDeliveryMode.Unknown
        }

    // The apartment and instructions typed in the order details go to the basket's delivery address (basket and checkout)
    fun saveDeliveryDetails(deliveryApt: String, deliveryInstructions: String) {
        val basket = basket
        // Nothing is saved when there is no address to copy from, or when both typed fields are
        // empty.
        if (basket?.deliveryAddress != null && (deliveryApt.isNotEmpty() || deliveryInstructions.isNotEmpty())) {
            // Each cast requires the stored address to be a DeliveryDetails, otherwise a
            // ClassCastException is thrown.
            val streetAddress = (basket.deliveryAddress as DeliveryDetails).streetAddress
            val city = (basket.deliveryAddress as DeliveryDetails).city
            val zipCode = (basket.deliveryAddress as DeliveryDetails).zipCode
            val phoneNumber = (basket.deliveryAddress as DeliveryDetails).phoneNumber
            // The new address has id 0, keeps the street, city, zip code and phone, and takes the
            // typed apartment and instructions.
            basket.setDeliveryAddress(
                ParcelDeliveryAddress(0L, deliveryApt, streetAddress, city, zipCode, phoneNumber, deliveryInstructions)
            )
            // Delivery and dispatch use different BasketManager calls; for any other mode the
            // change stays only on the basket object.
            if (ServiceType.DELIVERY == deliveryMode.deliveryModeType) {
                BasketManager.getInstance().setDeliveryInfo(basket.getDeliveryAddress())
            } else if (ServiceType.DISPATCH == deliveryMode.deliveryModeType) {
                BasketManager.getInstance().updateDeliveryInfo(basket.getDeliveryAddress())
            }
        }
    }
}
