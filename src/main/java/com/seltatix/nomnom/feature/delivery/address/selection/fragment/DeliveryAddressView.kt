/*
 * Lists the UI operations a presenter calls to drive the address screen: loading, selection,
 * instructions, errors, the address list and the visibility of each section.
 */
package com.seltatix.nomnom.feature.delivery.address.selection.fragment

import com.seltatix.nomnom.model.DeliveryDetails

interface DeliveryAddressView {

    fun showLoading()

    fun hideLoading()

    fun showContinueButton()

    fun hideContinueButton()

    fun clearSelectedAddress()

    fun updateAddress(deliveryAddress: DeliveryDetails)

    fun showInstructions()

    fun hideInstructions()

    fun showError(throwable: Throwable)

    fun showGeneralError()

    /**
     * The one query in the contract; it returns null when nothing is selected.
     */
    fun getSelectedAddress(): DeliveryDetails?

    fun showDeliveryNotAvailable(address: String)

    fun showDeliveryAddresses(deliveryAddresses: List<DeliveryDetails>)

    fun hideAddressSection()

    fun hideAddresses()

    fun hideAddressContainer()

    fun hideInvalidInputContainer()

    fun showAddressContainer()
}
