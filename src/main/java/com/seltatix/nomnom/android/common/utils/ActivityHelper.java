package com.seltatix.nomnom.android.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ActivityHelper {

    // Closes the soft keyboard of the activity's focused view
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used, so a keyboard that is still
        // open still closes.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // After the soft input mode is set: the screen starts with the keyboard closed
    public static void applyTo(Activity activity) {
        hideKeyboard(activity);
    }

    // A dialog is about to show over the activity: close the keyboard under it
    public static void prepareForDialog(Activity activity) {
        hideKeyboard(activity);
    }

    // Density-independent pixels to pixels of the device's screen
    public static int dpToPx(int dp) {
        // Uses the system density, not the activity's, and rounds to the nearest pixel: at density
        // 2.0, 8 dp gives 16 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    // Opens the app's page in the store app, or on the store's web site when no store app is there
    public static void openPlayStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
