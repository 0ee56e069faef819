/*
 * A stateless singleton that implements every DeliveryAddressView method as a no-op. A caller
 * holding it can invoke any view method with no effect and no need for null checks, since nothing
 * here touches Android views.
 */
package com.seltatix.nomnom.feature.delivery.address.selection.fragment

import com.seltatix.nomnom.model.DeliveryDetails

object NoOpDeliveryAddressView : DeliveryAddressView {

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showContinueButton() {

    }

    override fun hideContinueButton() {

    }

    override fun clearSelectedAddress() {

    }

    override fun updateAddress(deliveryAddress: DeliveryDetails) {

    }

    override fun showInstructions() {

    }

    override fun hideInstructions() {

    }

    override fun showError(throwable: Throwable) {

    }

    override fun showGeneralError() {

    }

    /**
     * The only member that returns a value; it yields null, so anything reading the selection
     * through this view sees no address selected.
     */
    override fun getSelectedAddress(): DeliveryDetails? = null

    override fun showDeliveryNotAvailable(address: String) {
    }

    override fun showDeliveryAddresses(deliveryAddresses: List<DeliveryDetails>) {

    }

    override fun hideAddressSection() {

    }

    override fun hideAddresses() {

    }

    override fun hideAddressContainer() {

    }

    override fun hideInvalidInputContainer() {

    }

    override fun showAddressContainer() {

    }
}
