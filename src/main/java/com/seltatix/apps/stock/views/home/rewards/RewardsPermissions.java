/*
 * Checks that both coarse and fine location are granted for the rewards fragment. If both are held
 * it calls doNothing on the fragment; otherwise it asks with request code 8 through the fragment,
 * so the answer is delivered to that fragment.
 */
package com.seltatix.apps.stock.views.home.rewards;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class RewardsPermissions {

    private static final String[] locationPermissions = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };

    static void requestLocation(RewardsFragment rf) {
        // The check runs against the host activity, so the fragment must be attached when this is
        // called.
        FragmentActivity fa = rf.getActivity();
        String[] permissions = locationPermissions;
        if (PermissionUtils.hasSelfPermissions(fa, permissions)) {
            rf.doNothing();
        } else {
            rf.requestPermissions(permissions, 8);
        }
    }
}
