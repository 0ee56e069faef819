/*
 * Contract for a contact record: a phone number plus a postal address.
 */
package com.seltatix.apps.stock.model

interface ContactDetails {
    val phoneNumber: String
    val address: PostalAddress
}
