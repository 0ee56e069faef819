/*
 * A restaurant read model holding an id, a name, optional contact details and address,
 * coordinates, user flags and service capabilities. isRecent is nullable while isFavorite is not,
 * and availabilityMessage is always present.
 */
package com.seltatix.nomnom.model

interface Restaurant {

    // Primary id
    val id: String

    // Display name
    val name: String

    val phone: String?

    val address: Address2?
    val crossStreet: String?

    // Geo-coordinates.
    val latitude: Double
    val longitude: Double

    // User favorite?
    val isFavorite: Boolean

    // User recent?
    val isRecent: Boolean?

    val isAvailable: Boolean
    val availabilityMessage: String

    val isSupportsCurbside: Boolean
    val isSupportsDispatch: Boolean
    val isSupportsOrderAhead: Boolean
}
