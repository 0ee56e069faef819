/*
 * Callbacks for the signed-in checkout section, given to its binding as the view model.
 */
package com.seltatix.apps.stock.views.order.checkout

interface CheckoutUserListener {
    fun onContinue()
    fun onChangeUser()
}
