/*
 * dial opens the dialer through ACTION_DIAL with a tel: URI built from the raw number. call,
 * callNumber and callPhone only delegate to dial, so none of them places a call.
 */
package com.seltatix.nomnom.android.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the phone's dialer with a number filled in; the user places the call.
 */
public class PhoneUtils {

    public static void dial(Activity activity, String phoneNumber) {
        // A null activity makes the call a no-op.
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        } catch (ActivityNotFoundException e) {
            // When no app handles the dial intent, the error is only logged.
            timber.log.Timber.e(e);
        }
    }

    public static void call(Activity activity, String phoneNumber) {
        dial(activity, phoneNumber);
    }

    public static void callNumber(Activity activity, String phoneNumber) {
        dial(activity, phoneNumber);
    }

    public static void callPhone(Activity activity, String phoneNumber) {
        dial(activity, phoneNumber);
    }
}
