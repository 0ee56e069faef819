package com.seltatix.nomnom.android.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to turn on location and sends them to the matching system settings screen.
 * showLocationSettingsPrompt checks the location permissions first and passes the result to the
 * dialog. When the user taps Settings, the dialog opens the location settings if both permissions
 * are granted, or the app's details page if they are not.
 */
public class LocationSettingsHelper {
    /**
     * Helper method to prompt the user to enable location settings
     *
     * @param activity the current calling activity
     */
    public static void showLocationSettingsPrompt(Activity activity) {
        boolean hasPermissions = hasLocationPermissions(activity);

        showEnableLocationDialog(activity, hasPermissions);
    }

    private static void showEnableLocationDialog(final Activity activity, final boolean hasPermissions) {
        // "Cancel" has no listener, so it only dismisses the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage("Please enable location services from setting screen.");
        dialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openLocationSettingsFor(activity, hasPermissions);
            }
        });
        dialog.setNegativeButton("Cancel", null);
        dialog.show();
    }

    private static boolean hasLocationPermissions(Context context) {
        boolean isCoarseLocation = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean isFineLocation = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // Both coarse and fine location must be granted; having only one counts as not granted.
        return isCoarseLocation && isFineLocation;
    }

    private static void openLocationSettingsFor(Activity activity, boolean hasPermissions) {
        // Before API 21, and whenever both permissions are held, the device location toggle is
        // what the user needs; otherwise they are sent to the app's permission page.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                hasPermissions) {
            openLocationSettingsScreen(activity);
        } else {
            openAppSettings(activity);
        }
    }

    public static void openAppSettings(Activity toActivity) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI selects this app's own details page.
            intent.setData(Uri.fromParts("package", toActivity.getPackageName(), null));
            toActivity.startActivity(intent);
        } catch (Exception e) {
            // A failure to open the screen is logged instead of being thrown, so tapping Settings
            // can quietly do nothing.
            timber.log.Timber.e(e);
        }
    }

    public static void openLocationSettingsScreen(Activity toActivity) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            toActivity.startActivity(intent);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }
}
