/*
 * Extension functions that convert the app's Point2 and SquareArea into Google Maps LatLng and
 * LatLngBounds, and convert Point2 into an Android Location with the same latitude and longitude.
 */
package com.seltatix.apps.stock.views.store

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.seltatix.nomnom.a.a.e.area.SquareArea
import com.seltatix.nomnom.model.Point2

fun Point2.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

fun SquareArea.toBounds(): LatLngBounds {
    return LatLngBounds(southWest.toLatLng(), northEast.toLatLng())
}

fun Point2.toAndroidLocation(): Location {
    return Location("app").apply {
        longitude = this@toAndroidLocation.longitude
        latitude = this@toAndroidLocation.latitude
    }
}
