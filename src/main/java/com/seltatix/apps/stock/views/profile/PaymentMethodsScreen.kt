/*
 * Connects the shared payment-methods base screen to one PaymentMethodsRepository, which is
 * created with the screen and returned by every getStore call.
 */
package com.seltatix.apps.stock.views.profile

import com.seltatix.nomnom.feature.paymentmethods.PaymentMethodStore
import com.seltatix.nomnom.feature.paymentmethods.PaymentMethodsBaseScreen

class PaymentMethodsScreen : PaymentMethodsBaseScreen() {
    private val repository: PaymentMethodStore = PaymentMethodsRepository()

    override fun getStore(): PaymentMethodStore {
        return repository
    }
}
