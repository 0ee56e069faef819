package com.seltatix.nomnom.feature.store.search.fragment;

import android.content.Context;

import permissions.dispatcher.PermissionUtils;

/**
 * Requests the location permission for StoreSearchFragment2 and dispatches the result back to it.
 */
final class LocationPermissions {

    /**
     * Request code for location permission request.
     *
     * @see #onRequestPermissionsResult(StoreSearchFragment2, int, int[])
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 0;

    /**
     * The permission requests.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Requests location permission if not already permitted.
     */
    static void requestLocationPermission(StoreSearchFragment2 searchFragment2) {

        // Check if the Location permission has been granted
        if (PermissionUtils.hasSelfPermissions((Context) searchFragment2.getActivity(), LOCATION_PERMISSIONS)) {
            // Both permissions are already held, so location is subscribed to directly with no
            // system prompt and no result callback.
            searchFragment2.subscribeUserLocation();
        } else {
            // The answer arrives in the fragment's onRequestPermissionsResult, which has to pass
            // it to onRequestPermissionsResult here for it to be handled.
            searchFragment2.requestPermissions(LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * Callback received when a permissions request has been completed.
     */
    static void onRequestPermissionsResult(StoreSearchFragment2 searchFragment2,
                                           int requestCode, int[] grantResults) {
        // Results for any other request code are ignored. Below target SDK 23 the grant results
        // are not used; the held permissions are checked directly, and if they are missing this
        // counts as a plain denial.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Request for location permission.
            if (searchFragment2.getActivity().getApplicationInfo().targetSdkVersion < 23 &&
                    !PermissionUtils.hasSelfPermissions((Context) searchFragment2.getActivity(),
                            LOCATION_PERMISSIONS)) {
                searchFragment2.onLocationPermissionDenied();
                return;
            }
            // Both coarse and fine must be granted, so a partial grant goes to the denial
            // branches. A denial with no rationale to show is read as "don't ask again" and
            // reported as location unavailable, not as denied.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // Permission has been granted.
                searchFragment2.subscribeUserLocation();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(searchFragment2.getActivity(),
                    LOCATION_PERMISSIONS)) {
                //deny permission with do not ask again option
                searchFragment2.onLocationUnavailable();
            } else {
                //deny location permission
                searchFragment2.onLocationPermissionDenied();
            }
        }
    }


}
