/*
 * Converts a map LatLng into the core Point2 by copying its latitude and longitude into a
 * DefaultLocation.
 */
@file:JvmName("LatLngMapper")

package com.seltatix.nomnom.android.location

import com.google.android.gms.maps.model.LatLng
import com.seltatix.nomnom.model.Point2
import com.seltatix.nomnom.model2.DefaultLocation

fun LatLng.toCoreLocation(): Point2 {
    return DefaultLocation(latitude, longitude)
}
