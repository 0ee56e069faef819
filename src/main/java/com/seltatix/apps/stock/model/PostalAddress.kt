/*
 * Contract for a postal address with first line, city and postal code.
 */
package com.seltatix.apps.stock.model

interface PostalAddress {
    val line1: String
    val city: String
    val postalCode: String
}
