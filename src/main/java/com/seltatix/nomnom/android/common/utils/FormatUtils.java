/*
 * Turns dates and decimal numbers into display strings. Dates are formatted by mapping a
 * DatePattern value to a SimpleDateFormat pattern, which can be switched to a 24-hour clock.
 * Numbers are rounded half-up to a fixed count of decimals using US symbols; roundToDecimals
 * parses that string back into a double.
 */
package com.seltatix.nomnom.android.common.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

    public static SimpleDateFormat createFormatter(String format) {
        // The formatter uses the device's default locale, so month and day names follow the user's
        // language.
        return new SimpleDateFormat(format);
    }

    public enum DatePattern {
        Date, // "MM/dd/yyyy"
        DateTime, // "MM/dd/yyyy, hh:mm a"
        MonthAndDay, // MMMM dd
        MonthAndDayAndYear, // MMMM dd, yyyy
        Time, // "hh:mm a"
        MonthDayTime, // hh:mma - MMM dd, yyyy
        ShortMonthAndDay, // MMM dd
        ShorterMonthAndDay, // MM/dd
        TimeWithSingleDigitHour,// "h:mm a"
        ShortMonthShortDayFullYear, //"MMM d, yyyy"
        DayTime //"E, hh:mm a"
    }

    public static String formatDate(Date dateValue, DatePattern pattern) {
        return formatDateWith24Hour(dateValue, pattern, false);
    }

    public static String formatDateWith24Hour(Date dateValue, DatePattern pattern, boolean is24HourTimeFormat) {

        String simpleDateFormat = "";

        switch (pattern) {
            case Date:
                simpleDateFormat = "MM/dd/yyyy";
                break;
            case DateTime:
                simpleDateFormat = "MM/dd/yyyy, hh:mm a";
                break;
            case MonthAndDay:
                simpleDateFormat = "MMMM dd";
                break;
            case MonthAndDayAndYear:
                simpleDateFormat = "MMMM dd, yyyy";
                break;
            case Time:
                simpleDateFormat = "hh:mm a";
                break;
            case TimeWithSingleDigitHour:
                simpleDateFormat = "h:mm a";
                break;
            case MonthDayTime:
                simpleDateFormat = "hh:mma - MMM dd, yyyy";
                break;
            case ShortMonthAndDay:
                simpleDateFormat = "MMM dd";
                break;
            case ShorterMonthAndDay:
                simpleDateFormat = "MM/dd";
                break;
            case ShortMonthShortDayFullYear:
                simpleDateFormat = "MMM d, yyyy";
                break;
            case DayTime:
                simpleDateFormat ="E, hh:mm a";
                break;
            // Any value without a case leaves the pattern empty, and the method then returns "".
            default:

        }

        String formattedValue = "";
        // A null date gives an empty string rather than an exception.
        if ((dateValue != null) && !simpleDateFormat.isEmpty()) {
            if (is24HourTimeFormat) {
                // Only the hour letters change: "hh:mm a" becomes "HH:mm a", and the "a" AM/PM
                // marker is kept.
                simpleDateFormat = simpleDateFormat.replaceAll("h", "H");
            }
            formattedValue = FormatUtils
                    .createFormatter(simpleDateFormat)
                    .format(dateValue);
        }
        return formattedValue;
    }

    public static double roundToDecimals(double dvalue, int decimals) {
        // With dvalue 1.25 and decimals 1, formatFixedDecimals gives "1.3", which parses to 1.3.
        return Double.parseDouble(formatFixedDecimals(dvalue, decimals));
    }

    public static String formatFixedDecimals(double dvalue, @SuppressWarnings("SameParameterValue") int decimals){
        String format = "0.";
        // Builds the DecimalFormat pattern with one "0" per decimal, so decimals 2 gives "0.00".
        for(int i = 0; i < decimals; i++)
            format +="0";
        DecimalFormat df = new DecimalFormat(format, new DecimalFormatSymbols(Locale.US));
        // HALF_UP rounds ties away from zero: 1.25 with one decimal gives "1.3".
        df.setRoundingMode(RoundingMode.HALF_UP);
        String valStr = df.format(dvalue).replaceAll(",", "");//strip any grouping separators
        String formatString = "%." + decimals + "f";
        // Re-formats the rounded value with "%.Nf" in the US locale, so the result always uses a
        // "." separator and shows exactly the requested number of decimals.
        return String.format(Locale.US, formatString, Double.parseDouble(valStr));
    }

}
