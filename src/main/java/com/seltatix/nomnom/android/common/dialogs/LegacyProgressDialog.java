/*
 * Keeps at most one blocking ProgressDialog in a static field. Showing a new one first dismisses
 * the previous one, and dismissing always clears the field.
 */
package com.seltatix.nomnom.android.common.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;

import com.seltatix.nomnom.android.common.utils.ActivityHelper;

@Deprecated
public class LegacyProgressDialog {
    private static ProgressDialog progressDialog;

    public static void showProgress(Activity activity, String message) {
        // A null or finishing activity makes this a no-op, leaving any earlier dialog in place.
        if (activity != null && !activity.isFinishing()) {
            if (progressDialog != null) {
                dismissProgress();
            }
            ActivityHelper.prepareForDialog(activity);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.setOwnerActivity(activity);
            progressDialog.show();
        }
    }

    public static void dismissProgress() {
        try {
            if (progressDialog != null) {
                Activity ownerActivity = progressDialog.getOwnerActivity();
                // Dismiss is skipped when the owner is gone or finishing, but the field is cleared
                // either way so the next show starts fresh.
                if (ownerActivity != null && !ownerActivity.isFinishing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }
}
