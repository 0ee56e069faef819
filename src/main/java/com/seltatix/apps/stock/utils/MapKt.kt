/*
 * GoogleMap extensions that take raw latitude and longitude, wrapping them in LatLng for camera
 * moves and markers.
 */
package com.seltatix.apps.stock.utils

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

fun GoogleMap.moveCameraToLocation(latitude: Double, longitude: Double, zoom: Float) {
    val latLng = LatLng(latitude, longitude)
    // moveCamera jumps without animation. The position sets only target and zoom, so bearing and
    // tilt keep the builder defaults.
    moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(latLng).zoom(zoom).build()))
}

fun GoogleMap.addMarker(latitude: Double, longitude: Double, descriptor: BitmapDescriptor?): Marker {
    val latLng = LatLng(latitude, longitude)
    // Calls the member addMarker(MarkerOptions), whose parameters differ from this extension's, so
    // this is not recursive.
    return addMarker(MarkerOptions().position(latLng).icon(descriptor))
}
