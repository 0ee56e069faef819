/*
 * Contract for a customer: a name and contact details, exposed as address.
 */
package com.seltatix.apps.stock.model

interface CustomerInfo {
    val name: String
    val address: ContactDetails
}
