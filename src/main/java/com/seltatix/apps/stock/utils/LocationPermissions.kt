/*
 * Reports whether the app currently holds any runtime location permission.
 */
package com.seltatix.apps.stock.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class LocationPermissions {
    companion object {
        /**
         * True if either coarse or fine location is granted. Fine is only checked when coarse is
         * not, so holding just one is enough.
         */
        @JvmStatic
        fun hasLocationPermission(context: Context): Boolean =
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
