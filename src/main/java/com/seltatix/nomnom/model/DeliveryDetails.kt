/*
 * A delivery destination with a numeric id, where each text field is nullable.
 */
package com.seltatix.nomnom.model

interface DeliveryDetails {
    val id: Long
    val building: String?
    val streetAddress: String?
    val city: String?
    val zipCode: String?
    val phoneNumber: String?
    val specialInstructions: String?
}
