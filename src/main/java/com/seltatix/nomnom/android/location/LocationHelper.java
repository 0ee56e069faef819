/*
 * Delegates to LocationBounds2.getLastLocation and throws LocationNotFound when no enabled
 * provider has a cached fix.
 */
package com.seltatix.nomnom.android.location;

import android.content.Context;
import android.location.Location;

public class LocationHelper {

    public static Location getLocation(Context context) throws LocationNotFound {
        return LocationBounds2.getLastLocation(context);
    }
}
