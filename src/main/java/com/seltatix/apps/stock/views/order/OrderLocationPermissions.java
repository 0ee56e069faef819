package com.seltatix.apps.stock.views.order;

import android.content.Context;

final class OrderLocationPermissions {
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    static void requestLocationPermission(OrderWelcomeFragment pFragment) {
        if (c.a.b_2.a((Context) pFragment.getActivity(), LOCATION_PERMISSIONS)) {
            pFragment.hideLoading();
        } else {
            pFragment.requestPermissions(LOCATION_PERMISSIONS, 7);
        }
    }

    static void onLocationPermissionResult(OrderWelcomeFragment pFragment, int requestCode, int[] grantResults) {
        if (requestCode == 7) {
            if (c.a.b_2.a(pFragment.getActivity()) < 23 && !c.a.b_2.a((Context) pFragment.getActivity(), LOCATION_PERMISSIONS)) {
                pFragment.showRefreshing();
            } else if (c.a.b_2.a(grantResults)) {
                pFragment.hideLoading();
            } else if (!c.a.b_2.a(pFragment.getActivity(), LOCATION_PERMISSIONS)) {
                pFragment.hideRefreshing();
            } else {
                pFragment.showRefreshing();
            }
        }
    }
}
