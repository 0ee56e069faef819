package com.seltatix.apps.stock.views.checkIn.scan;

import android.Manifest;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/** Helper to ask camera permission. */
final class CameraPermissionHelper {
    /**
     * Kept as an array because both the permission check and the request take a list of
     * permissions.
     */
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    /** Check to see we have the necessary permissions for this app, and ask for them if we don't. */
    static void requestCameraPermission(ScanReceiptActivity activity) {
        // When the camera is already granted, scanning starts at once and no dialog is shown.
        if(PermissionUtils.hasSelfPermissions((Context)activity,CAMERA_PERMISSIONS)) {
            ((ScanReceiptActivity)activity).startScanning();
        } else {
            // Request code 6 must match the check in onPermissionResult. The answer comes back
            // through ScanReceiptActivity.onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity,CAMERA_PERMISSIONS,6);
        }
    }

    /** Process permission result. */
    static void onPermissionResult(ScanReceiptActivity activity, int requestCode, int[] grantResults) {
        if(requestCode == 6) {
            // For apps targeting below 23 whose permission is still not held, the result is
            // ignored and scanning never starts.
            if(((Context)activity).getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions((Context)activity,CAMERA_PERMISSIONS)) {
                return;
            }

            // Scanning starts only if verifyPermissions accepts every grant result. Otherwise the
            // camera stays idle and the user is not asked again.
            if(PermissionUtils.verifyPermissions(grantResults)) {
                ((ScanReceiptActivity)activity).startScanning();
            }
        }

    }
}
