/*
 * Checks coarse and fine location permission for a LocationFragment. If both are already held, the
 * fragment is refreshed at once; otherwise the system request is made with request code 9, and the
 * answer arrives in the fragment's permission callback.
 */
package com.seltatix.apps.stock.views.onboarding.pages;

import android.content.Context;

final class OnBoardingLocationPermissions {
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    static void requestLocationPermission(LocationFragment fragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), LOCATION_PERMISSIONS)) {
            fragment.refresh();
        } else {
            fragment.requestPermissions(LOCATION_PERMISSIONS, 9);
        }
    }
}
