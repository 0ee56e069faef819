package com.seltatix.nomnom.feature.paymentmethods

interface PaymentMethodListener {
    fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
}
