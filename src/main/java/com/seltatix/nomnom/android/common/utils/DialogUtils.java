/*
 * Builds and shows AlertDialogs with an optional title, a message, a positive button and, in one
 * variant, a negative button. Most methods pass fixed defaults down to showDialogWithButton, while
 * showDialogWithCancel builds its dialog separately. Every method returns null without showing
 * anything when the activity is null or finishing, so callers must handle a null result.
 */
package com.seltatix.nomnom.android.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    public static AlertDialog showDialog(Activity activity, String message, String title, DialogInterface.OnClickListener onClickListener, boolean isCancellable) {
        // The button text is fixed as "Okay".
        return showDialogWithButton(activity, message, title, "Okay", onClickListener, isCancellable);
    }

    public static AlertDialog showDialogWithButton(Activity activity, String message, String title, String buttonTitle, DialogInterface.OnClickListener onClickListener, boolean isCancellable) {
        // Showing a dialog on a finishing activity is skipped, and null is returned instead of a
        // dialog.
        if (activity != null && !activity.isFinishing()) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            // A null title leaves the dialog without a title bar.
            if (title != null)
                builder.setTitle(title);
            builder.setMessage(message)
                    .setPositiveButton(buttonTitle, onClickListener)
                    .setCancelable(isCancellable);
            return builder.show();
        }
        return null;
    }

    public static AlertDialog showMessage(Activity activity, String messageResID) {
        return showDialogWithTitle(activity, messageResID, null);
    }

    public static AlertDialog showDialogWithTitle(Activity activity, String message, String title) {
        // No click listener, so pressing the button only dismisses the dialog; the dialog can also
        // be cancelled.
        return showDialog(activity, message, title, null, true);
    }

    public static AlertDialog showDialogWithCancel(Activity activity, String message, String title,
                                                   String buttonPositive, DialogInterface.OnClickListener onClickListenerPositive,
                                                   String buttonNegative, final DialogInterface.OnClickListener onClickListenerNegative,
                                                   final boolean isCancellable) {
        if (activity != null && !activity.isFinishing()) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            if (title != null)
                builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(buttonPositive, onClickListenerPositive);
            // A null or empty negative label leaves the dialog with only the positive button.
            if (!TextUtils.isEmpty(buttonNegative))
                builder.setNegativeButton(buttonNegative, onClickListenerNegative);
            builder.setCancelable(isCancellable);
            // When the dialog is cancelled with back or a tap outside, the negative listener is
            // called with BUTTON_NEGATIVE, so callers handle a cancel the same way as pressing the
            // negative button.
            if (isCancellable && onClickListenerNegative != null) {
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        onClickListenerNegative.onClick(dialogInterface, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            return builder.show();
        }
        return null;
    }
}
