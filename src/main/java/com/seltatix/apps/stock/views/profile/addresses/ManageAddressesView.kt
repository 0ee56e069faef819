/*
 * Contract the presenter uses to drive the addresses screen: list setup and display, progress
 * indicators, errors and entering edit mode.
 */
package com.seltatix.apps.stock.views.profile.addresses

import com.seltatix.apps.stock.views.common.ConnectionStatusListener
import com.seltatix.nomnom.model.DeliveryDetails

interface ManageAddressesView: ConnectionStatusListener {
    fun showError(throwable: Throwable)
    fun showAddresses(deliveryAddresses: List<DeliveryDetails>)
    fun setupList(longClickListener: () -> Boolean, deleteClickListener: (DeliveryDetails) -> Unit)
    fun showProgress()
    fun hideProgress()
    fun startEditMode()
}
