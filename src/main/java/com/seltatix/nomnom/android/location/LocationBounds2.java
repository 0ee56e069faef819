/*
 * Checks whether a location can be read, reads the newest last-known fix across the device's
 * providers, and computes a square LatLngBounds around a point. getLastLocation first checks
 * permission and service state through isLocationEnabled, then compares the cached fix of each
 * enabled provider by time. fetchLocation, getCurrentLocation, getLocation, isLocationAvailable
 * and observeLocation only delegate. No new fix is ever requested, so the result may be old, or
 * missing entirely.
 */
package com.seltatix.nomnom.android.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import rx.Observable;

/**
 * The user's location as the device's location service knows it, and map bounds around a point.
 */
public class LocationBounds2 {

    /**
     * The earth's radius in meters, used to turn a distance in meters into an angle in
     * boundsForRadius.
     */
    private static final double EARTH_RADIUS_METERS = 6371009;

    // The app may read the location
    public static boolean hasLocationAccess(Context context) {
        // Either fine or coarse permission counts as access.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // The device's location service is switched on
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS and network providers are checked, so with both off this returns false even
        // when permission is granted.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    // Both: a location can be asked for
    public static boolean isLocationEnabled(Context context) {
        // A null context returns false before any system service is touched.
        return context != null && hasLocationAccess(context) && isLocationServiceEnabled(context);
    }

    public static boolean isLocationAvailable(Context context) {
        return isLocationEnabled(context);
    }

    // The newest location any provider knows
    public static Location getLastLocation(Context context) throws LocationNotFound {
        if (!isLocationEnabled(context)) {
            throw new LocationNotFound();
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            // getProviders(true) lists enabled providers only, so a disabled provider's stale fix
            // is never used.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the fix with the latest getTime. For example, fixes at 1000 and 5000 ms
                // leave the 5000 ms one.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // A permission revoked between the check and the read arrives as SecurityException and
            // is reported as no location.
            throw new LocationNotFound();
        }
        // Reached when no enabled provider had a cached fix.
        if (newest == null) {
            throw new LocationNotFound();
        }
        return newest;
    }

    public static Location fetchLocation(Context context) throws LocationNotFound {
        return getLastLocation(context);
    }

    public static Location getCurrentLocation(Context context) throws LocationNotFound {
        return getLastLocation(context);
    }

    public static Location getLocation(Context context) throws LocationNotFound {
        return getLastLocation(context);
    }

    public static Observable<Location> observeLocation(final Context context) {
        // Nothing runs until subscription. getLastLocation then runs on the subscribing scheduler,
        // and a LocationNotFound becomes onError.
        return Observable.fromCallable(() -> getLastLocation(context));
    }

    // The square of bounds whose sides lie radiusMeters from the center
    public static LatLngBounds boundsForRadius(LatLng center, double radiusMeters) {
        // Distance divided by radius gives the angle in radians. For example, 1000 m gives about
        // 0.00016 rad, or about 0.009 degrees of latitude.
        double latOffset = Math.toDegrees(radiusMeters / EARTH_RADIUS_METERS);
        // A degree of longitude shrinks with cos(latitude), so the offset grows away from the
        // equator. At 60 degrees, cos is 0.5, and 1000 m gives about 0.018 degrees.
        double lngOffset = Math.toDegrees(radiusMeters / (EARTH_RADIUS_METERS * Math.cos(Math.toRadians(center.latitude))));
        return new LatLngBounds(
                new LatLng(center.latitude - latOffset, center.longitude - lngOffset),
                new LatLng(center.latitude + latOffset, center.longitude + lngOffset));
    }
}
