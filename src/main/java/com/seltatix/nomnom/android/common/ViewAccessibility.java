package com.seltatix.nomnom.android.common;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;

/**
 * What a screen reader says for a view.
 */
public class ViewAccessibility {

    public static void setContentDescription(View view, String description) {
        view.setContentDescription(description);
    }

    public static void setContentDescriptionRes(Context context, View view, @StringRes int descriptionRes) {
        // The string is resolved through the given context, so it follows that context's locale.
        view.setContentDescription(context.getString(descriptionRes));
    }

    // The description is the string resource with the value put in its placeholder
    public static void setFormattedContentDescription(Context context, View view, @StringRes int formatRes, String value) {
        view.setContentDescription(context.getString(formatRes, value));
    }

    // The view is read as a heading of the screen with the given text
    public static void setAccessibilityHeading(Context context, View view, String heading) {
        // The description and the heading flag are set together, so the screen reader announces
        // this text as a heading.
        view.setContentDescription(heading);
        ViewCompat.setAccessibilityHeading(view, true);
    }
}
