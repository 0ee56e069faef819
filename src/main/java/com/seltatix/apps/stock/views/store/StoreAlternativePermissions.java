/*
 * Checks for and requests the coarse and fine location permissions on behalf of a
 * StoreHomeAlternativeFragment, then routes the system's answer back into that fragment.
 * requestLocationPermission either calls hideRefreshing at once when both permissions are held or
 * asks for them under request code 0. handlePermissionResult reacts only to that same code 0, so
 * the fragment must pass its result callback through unchanged.
 */
package com.seltatix.apps.stock.views.store;

import android.Manifest;
import android.os.Build;

import permissions.dispatcher.PermissionUtils;

final class StoreAlternativePermissions {

    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    static void requestLocationPermission(StoreHomeAlternativeFragment target) {

        if (PermissionUtils.hasSelfPermissions(target.getActivity(), LOCATION_PERMISSIONS)) {
            target.hideRefreshing();
        } else {
            target.requestPermissions(LOCATION_PERMISSIONS, 0);
        }
    }

    static void handlePermissionResult(StoreHomeAlternativeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // When the app targets an SDK below Android M, the grant array is not consulted;
                // the permissions are checked directly, and if they are missing the code goes to
                // reloadStores.
                if (target.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), LOCATION_PERMISSIONS)) {
                    target.reloadStores();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.hideRefreshing();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), LOCATION_PERMISSIONS)) {
                    target.reloadStores();
                } else {
                    target.onLocationChanged();
                }

                break;
        }
    }
}
