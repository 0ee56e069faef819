/*
 * Runs the location permission flow for OrderWelcomeFragment. If coarse and fine access are both
 * held, hideLoading starts the location fetch at once; otherwise the system is asked with request
 * code 7, which is the only code onLocationPermissionResult handles.
 */
package com.seltatix.apps.stock.views.order;

import android.content.Context;

final class OrderLocationPermissions {
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    static void requestLocationPermission(OrderWelcomeFragment pFragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) pFragment.getActivity(), LOCATION_PERMISSIONS)) {
            pFragment.hideLoading();
        } else {
            pFragment.requestPermissions(LOCATION_PERMISSIONS, 7);
        }
    }

    static void onLocationPermissionResult(OrderWelcomeFragment pFragment, int requestCode, int[] grantResults) {
        if (requestCode == 7) {
            // The branches are checked in order. An app targeting below API 23 that still lacks
            // the permissions shows the location button. If everything is granted, the fetch
            // starts. A denial with no rationale to show (the user chose not to be asked again)
            // leaves the screen as it is. Any other denial shows the location button.
            if (pFragment.getActivity().getApplicationInfo().targetSdkVersion < 23 && !permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) pFragment.getActivity(), LOCATION_PERMISSIONS)) {
                pFragment.showRefreshing();
            } else if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                pFragment.hideLoading();
            } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(pFragment.getActivity(), LOCATION_PERMISSIONS)) {
                pFragment.hideRefreshing();
            } else {
                pFragment.showRefreshing();
            }
        }
    }
}
