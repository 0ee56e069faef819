/*
 * Builds an ACTION_SENDTO intent with a mailto: URI and starts it from the activity. Subject and
 * body extras are added only when they are non-null. composeEmail is an alias.
 */
package com.seltatix.nomnom.android.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an e-mail app with a new message to the address, with the subject and text given.
 */
public class EmailUtils {

    public static void sendEmail(Activity activity, String address, String subject, String text) {
        // A null activity makes the call a no-op.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles mailto, the error is only logged, and the user sees nothing
            // happen.
            timber.log.Timber.e(e);
        }
    }

    public static void composeEmail(Activity activity, String address, String subject, String text) {
        sendEmail(activity, address, subject, text);
    }
}
