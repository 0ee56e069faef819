/*
 * Contract for the delivery address search screen: it shows an address, toggles the save and find
 * buttons, shows loading and field errors, and navigates to the basket, back, or to store
 * selection. showError and showLocationNotFound hand an AlertDialog back to the caller.
 */
package com.seltatix.apps.stock.views.order.delivery.searchaddress

import androidx.appcompat.app.AlertDialog
import com.seltatix.NomNomCoreSDK.Models.Basket
import com.seltatix.nomnom.model.DeliveryDetails

interface SearchDeliveryAddressView {

    fun showAddress(deliveryAddress: DeliveryDetails)

    fun showSaveButton()

    fun hideSaveButton()

    fun showFindButton()

    fun hideFindButton()

    fun showLoading()

    fun hideLoading()

    fun showCityError()

    fun showZipError()

    fun showPhoneError()

    fun showError(e: Exception): AlertDialog

    fun openBasket(basket: Basket)

    fun navigateBack()

    fun closeActivity()

    fun showLocationNotFound(): AlertDialog

    fun navigateToSelectStore(deliveryAddress: DeliveryDetails)
}
