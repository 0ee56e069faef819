/*
 * Shared marker type for every payment method the adapter and store handle.
 */
package com.seltatix.nomnom.feature.paymentmethods

interface PaymentMethod
