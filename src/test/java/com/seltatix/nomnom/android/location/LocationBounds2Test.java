/*
 * Checks the location helper against a stubbed location manager with GPS and network providers
 * enabled, each holding a last fix. Nothing is reported available and the lookup throws
 * LocationNotFound until fine location permission is granted, after which the newer fix comes
 * back. It also checks, with Location.distanceBetween, that bounds built for a radius around a
 * point put the northeast corner that radius north and east of the center.
 */
package com.seltatix.nomnom.android.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// These helpers do not need the app's own Application
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationBounds2Test {

    @Test
    public void theNewestKnownLocationOnceTheAppMayReadIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(LocationManager.GPS_PROVIDER, 42.36, 1_000));
        // The network fix has time 2000 against 1000 for GPS, so its latitude 42.37 marks the
        // newest fix in the final check.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(LocationManager.NETWORK_PROVIDER, 42.37, 2_000));

        assertFalse(LocationBounds2.isLocationAvailable(app));
        try {
            LocationBounds2.getLastLocation(app);
            fail("no location without access");
        } catch (LocationNotFound expected) {
        }

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(LocationBounds2.isLocationAvailable(app));
        assertEquals(42.37, LocationBounds2.getLastLocation(app).getLatitude(), 0.0);
    }

    @Test
    public void boundsForRadiusReachTheRadiusEachWay() {
        LatLng center = new LatLng(42.36, -71.06);
        // 1609.344 metres is one statute mile.
        LatLngBounds bounds = LocationBounds2.boundsForRadius(center, 1609.344);

        float[] north = new float[1];
        // Keeping the longitude fixed measures the northward reach alone; the next call does the
        // same eastward along the center's latitude.
        Location.distanceBetween(center.latitude, center.longitude, bounds.northeast.latitude, center.longitude, north);
        float[] east = new float[1];
        Location.distanceBetween(center.latitude, center.longitude, center.latitude, bounds.northeast.longitude, east);
        assertEquals(1609.344, north[0], 10);
        assertEquals(1609.344, east[0], 10);
        assertTrue(bounds.contains(center));
    }

    /**
     * Builds a fix with a shared longitude, so the returned fix can be told apart by latitude
     * alone.
     */
    private static Location at(String provider, double latitude, long time) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(-71.06);
        location.setTime(time);
        return location;
    }
}
