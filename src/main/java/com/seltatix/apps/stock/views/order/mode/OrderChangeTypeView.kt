/*
 * Screen operations the order-type presenter drives: closing, a loading dialog, errors, ticking a
 * mode, opening the address screen and supplying the chosen address.
 */
package com.seltatix.apps.stock.views.order.mode

import com.seltatix.nomnom.model.DeliveryDetails

interface OrderChangeTypeView {
    // Basic
    fun closeScreen()

    // Progress and errors
    fun showLoading()
    fun hideLoading()

    fun showError(throwable: Throwable)

    // Delivery mode
    fun selectPickup()
    fun selectCurbside()
    fun selectDelivery()

    fun navigateToDelivery()

    fun getDeliveryAddress(): DeliveryDetails
}
