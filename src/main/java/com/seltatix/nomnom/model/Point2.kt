package com.seltatix.nomnom.model

interface Point2 {
    companion object

    val latitude: Double
    val longitude: Double

    // Approximate distance: planar coordinate difference scaled by the Earth's radius in meters.
    fun distanceTo(location: Point2): Double {
        val lat_ = Math.toRadians(location.latitude - latitude)
        val lon_ = Math.toRadians(location.longitude - longitude) * Math.cos(Math.toRadians((location.latitude + latitude) / 2))
        val distance = Math.sqrt((lon_ * lon_) + (lat_ * lat_))
        // Inputs are degrees and output is meters: one degree of latitude apart gives about
        // 111,195 m.
        val radiusOfEarth = 6371000
        return distance * radiusOfEarth
    }
}
