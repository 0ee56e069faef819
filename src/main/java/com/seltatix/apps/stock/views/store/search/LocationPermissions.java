/*
 * Runs the fragment's location-permission flow with request code 2. requestLocationPermission
 * either starts the nearby search at once or asks for both location permissions.
 * handlePermissionResult maps the answer to one of three fragment callbacks and ignores results
 * with any other code.
 */
package com.seltatix.apps.stock.views.store.search;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class LocationPermissions {
    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * If both permissions are already held, hideRefreshing starts the search. Otherwise the answer
     * arrives later through the fragment's onRequestPermissionsResult.
     */
    static void requestLocationPermission(StoreSearchFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), LOCATION_PERMISSIONS)) {
            fragment.hideRefreshing();
        } else {
            fragment.requestPermissions(LOCATION_PERMISSIONS, 2);
        }
    }

    static void handlePermissionResult(StoreSearchFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 2) {
            // Apps targeting an API level below 23 get no runtime dialog, so the grant is checked
            // directly. A missing grant is treated as the rationale case.
            if (fragment.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), LOCATION_PERMISSIONS)) {
                fragment.onLocationPermissionRationale();
            } else if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.hideRefreshing();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), LOCATION_PERMISSIONS)) {
                // Permission denied with checking "Do not ask again".
                fragment.onLocationPermissionDenied();
            } else {
                fragment.onLocationPermissionRationale();
            }
        }
    }
}
