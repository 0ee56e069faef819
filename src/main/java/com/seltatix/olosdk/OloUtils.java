package com.seltatix.olosdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * Helpers for the values of the Olo API.
 * */
public class OloUtils {

    // Olo dates and times read "yyyyMMdd HH:mm"; null when missing or unreadable
    public static Date parseDate(String date) {
        // A null date gives null without trying to parse.
        if (date == null) {
            return null;
        }
        // A new format on every call, since SimpleDateFormat keeps state while parsing and cannot
        // be shared between threads; Locale.US keeps parsing the same whatever the device locale
        // is.
        try {
            return new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    // The custom field scope of an order's handoff mode (e.g. "curbside" -> "Curbside")
    public static String orderModeMessage(String deliveryMode) {
        // Null and empty both give "", so substring below always has a first character.
        if (deliveryMode == null || deliveryMode.isEmpty()) {
            return "";
        }
        switch (deliveryMode.toLowerCase(Locale.US)) {
            // The general rule would give "Drivethru", so this mode is spelled out.
            case "drivethru":
                return "DriveThru";
            default:
                // First letter upper, rest lower: "curbside" and "CURBSIDE" both give "Curbside";
                // Locale.US avoids locale-specific casing of letters such as "i".
                return deliveryMode.substring(0, 1).toUpperCase(Locale.US) + deliveryMode.substring(1).toLowerCase(Locale.US);
        }
    }
}
