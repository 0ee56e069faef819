/*
 * Kind of payment method with an expiry date and an optional label.
 */
package com.seltatix.nomnom.feature.paymentmethods

import org.joda.time.LocalDate

interface CreditCardPaymentMethod : PaymentMethod {
    val expiry: LocalDate
    val label: String?

}
