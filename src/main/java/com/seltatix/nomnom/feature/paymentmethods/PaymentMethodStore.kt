package com.seltatix.nomnom.feature.paymentmethods

interface PaymentMethodStore {
    fun getPaymentMethods(): List<PaymentMethod>
    fun deletePaymentMethod(paymentMethod: PaymentMethod)
}
