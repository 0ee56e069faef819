/*
 * Builds an Android Location from a restaurant's coordinates and measures the distance to another
 * location in meters, then converts that to miles.
 */
package com.seltatix.nomnom.feature.store.search.fragment.model

import android.location.Location
import com.seltatix.nomnom.android.common.utils.FormatUtils
import com.seltatix.nomnom.model.Restaurant

fun Restaurant.getLocation(): Location {
    return Location("Location").also {
        it.latitude = latitude
        it.longitude = longitude
    }
}

fun Restaurant.distanceTo(location: Location?): Double {
    // A null location yields 0.0 instead of a distance.
    return if (location != null) {
        val storeLocation: Location = getLocation()
        FormatUtils.roundToDecimals(storeLocation.distanceTo(location).toDouble(), 2)
    } else 0.0
}

fun Restaurant.milesToLocation(location: Location): Double {

    val meter = distanceTo(location)
    // Example: 3218.68 meters divides to 2.0 miles.
    return FormatUtils.roundToDecimals(
        meter / 1609.34, // meters per mile
        2
    )
}
