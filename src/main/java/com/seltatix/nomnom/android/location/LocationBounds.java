package com.seltatix.nomnom.android.location;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A location with the map bounds shown around it.
 */
public class LocationBounds {

    private final Location location;
    private final LatLngBounds latLngBounds;

    public LocationBounds(Location location, LatLngBounds latLngBounds) {
        this.location = location;
        this.latLngBounds = latLngBounds;
    }

    public Location getLocation() {
        return location;
    }

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    // The square of bounds whose sides lie radiusMeters from the center
    public static LatLngBounds boundsAround(LatLng center, double radiusMeters) {
        // Same as LocationBounds2.boundsForRadius. A radius of 1000 m at latitude 0 gives about
        // 0.009 degrees each way.
        return LocationBounds2.boundsForRadius(center, radiusMeters);
    }
}
