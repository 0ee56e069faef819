/*
 * Declares the street, city and state of an address, all of them non-null.
 */
package com.seltatix.nomnom.model

interface Address2 {
    val street: String
    val city: String
    val state: String
}
