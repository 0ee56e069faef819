package com.seltatix.nomnom.feature.paymentmethods

import org.joda.time.j

interface CreditCardPaymentMethod : PaymentMethod {
    val expiry: j
    val label: String?

}
