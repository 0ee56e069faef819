package com.seltatix.nomnom.android.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

//  Location helpers for the store search
public class LocationBounds2 {

    //  True when the app may read the location and a location provider is on
    public static boolean isLocationAvailable(Context context) {
        boolean permitted = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return permitted && manager != null
                && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    //  The square around center whose sides lie radiusMeters away from it
    public static LatLngBounds boundsForRadius(LatLng center, double radiusMeters) {
        double toCorner = radiusMeters * Math.sqrt(2.0);
        LatLng southwest = SphericalUtil.computeOffset(center, toCorner, 225.0);
        LatLng northeast = SphericalUtil.computeOffset(center, toCorner, 45.0);
        return new LatLngBounds(southwest, northeast);
    }
}
