/*
 * Each of the six alert methods leads to showAlert, which passes the activity and message to
 * DialogUtils.showMessage. The other five are aliases and add no behavior of their own.
 */
package com.seltatix.nomnom.android.common.dialogs;

import android.app.Activity;

import com.seltatix.nomnom.android.common.utils.DialogUtils;

/**
 * A message in a dialog with one button over the screen (none once it is finishing).
 */
public class AlertDialogs {

    public static void showAlert(Activity activity, String message) {
        DialogUtils.showMessage(activity, message);
    }

    public static void show(Activity activity, String message) {
        showAlert(activity, message);
    }

    public static void showMessage(Activity activity, String message) {
        showAlert(activity, message);
    }

    /**
     * The error variants show the same dialog as a plain message. Nothing here marks the text as
     * an error.
     */
    public static void showError(Activity activity, String message) {
        showAlert(activity, message);
    }

    public static void showErrorAlert(Activity activity, String message) {
        showAlert(activity, message);
    }

    public static void showErrorMessage(Activity activity, String message) {
        showAlert(activity, message);
    }
}
