// Stand-in for the Instabug SDK's date formatter (the SDK is not served): the date in the
// device's date format.
package com.instabug.featuresrequest.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public class DateFormatter {

    public static String format(Context context, long time) {
        return DateFormat.getDateFormat(context).format(new Date(time));
    }
}
