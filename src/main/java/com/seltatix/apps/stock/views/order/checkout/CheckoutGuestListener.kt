/*
 * Callbacks for continuing or cancelling, handed to the guest form's binding as its actions.
 */
package com.seltatix.apps.stock.views.order.checkout

interface CheckoutGuestListener {
    fun onContinue()
    fun onCancel()
}
