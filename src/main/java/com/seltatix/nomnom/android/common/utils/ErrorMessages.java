package com.seltatix.nomnom.android.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.seltatix.nomnom.android.common.R;

/**
 * The text shown for an error: its own message, or a general one when it has none.
 */
public class ErrorMessages {

    public static String getMessage(Context context, Throwable error) {
        // A null error, or one with a null or empty message, gets the general text.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }
        return context.getString(R.string.common_error_general);
    }

    /**
     * Same result as getMessage.
     */
    public static String getErrorMessage(Context context, Throwable error) {
        return getMessage(context, error);
    }
}
