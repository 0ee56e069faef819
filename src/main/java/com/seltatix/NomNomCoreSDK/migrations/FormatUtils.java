/*
 * Static helpers for turning dates into display strings by named style, and for rounding,
 * formatting and parsing decimal amounts with US number symbols. formatDate resolves a style to a
 * SimpleDateFormat pattern, while roundToPlaces builds on formatWithDecimals.
 */
package com.seltatix.NomNomCoreSDK.migrations;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {
    public enum DateStyle {
        Date,
        DateTime,
        MonthAndDay,
        MonthAndDayAndYear,
        Time,
        MonthDayTime,
        ShortMonthAndDay,
        ShorterMonthAndDay,
        TimeWithSingleDigitHour,
        ShortMonthShortDayFullYear,
        DayTime
    }

    public static String formatDate(Date date, DateStyle pattern) {
        return FormatUtils.formatDate(date, pattern, false);
    }

    /**
     * A null date gives an empty string. With format24Hour every "h" becomes "H", so Time's "hh:mm
     * a" becomes "HH:mm a" and hour fourteen prints as 14 rather than 02.
     */
    public static String formatDate(Date display, DateStyle pattern, boolean format24Hour) {

        String datePattern = "";

        switch (pattern) {
            case Date:
                datePattern = "MM/dd/yyyy";
                break;
            case DateTime:
                datePattern = "MM/dd/yyyy, hh:mm a";
                break;
            case MonthAndDay:
                datePattern = "MMMM dd";
                break;
            case MonthAndDayAndYear:
                datePattern = "MMMM dd, yyyy";
                break;
            case Time:
                datePattern = "hh:mm a";
                break;
            case MonthDayTime:
                datePattern = "hh:mma - MMM dd, yyyy";
                break;
            case ShortMonthAndDay:
                datePattern = "MMM dd";
                break;
            case ShorterMonthAndDay:
                datePattern = "MM/dd";
                break;
            case ShortMonthShortDayFullYear:
                datePattern = "MMM d, yyyy";
                break;
            case DayTime:
                datePattern = "E, hh:mm a";
                break;
            case TimeWithSingleDigitHour:
                datePattern = "h:mm a";
                break;
        }

        // No value, return empty display
        if (display == null || datePattern.isEmpty()) {
            return "";
        }

        // Update pattern if date needs to render in 24 hour format
        if (format24Hour) {
            datePattern = datePattern.replaceAll("h", "H");
        }

        SimpleDateFormat sdf = FormatUtils.createDateFormat(datePattern);
        return sdf.format(display);
    }

    /**
     * Uses the default locale for month and day names.
     */
    public static SimpleDateFormat createDateFormat(String datePattern) {
        return new SimpleDateFormat(datePattern);
    }

    /**
     * Builds a pattern of "0." plus one zero per decimal, rounds half-up, then reformats through
     * String.format with that many decimals, e.g. 12.5 with 2 gives "12.50".
     */
    public static String formatWithDecimals(double value, int decimals) {
        String pattern = "0.";

        for (int i = 0; i < decimals; i++) {
            pattern += "0";
        }

        DecimalFormat df = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);

        String str = df.format(value).replaceAll(",", "");

        String roundVal = "%." + decimals + "f";
        return String.format(Locale.US, roundVal, Double.parseDouble(str));
    }

    /**
     * Round-trips through the formatted string, e.g. 3.14159 with 2 places gives 3.14.
     */
    public static double roundToPlaces(double value, int places) {
        String str = formatWithDecimals(value, places);
        return Double.parseDouble(str);
    }


    /**
     * Strips characters outside digits, '.', '-' and '?' before parsing, so "$1,234.50" yields
     * 1234.5; null, empty or unparseable input, including text left empty after stripping, yields
     * 0.
     */
    public static double parseAmount(String value) {
        double amount = 0d;

        if (value != null && !value.isEmpty()) {
            String amountStr = value.replaceAll("[^-?.0-9]+", "");
            try {
                amount = Double.parseDouble(amountStr);
            } catch (NumberFormatException e) {
                amount = 0d;
            }
        }

        return amount;
    }

    /**
     * Rounds half-up to at most two decimals, e.g. 3.14159 becomes 3.14.
     */
    public static double roundTwoDecimals(double value) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        twoDForm.setRoundingMode(RoundingMode.HALF_UP);
        return Double.valueOf(twoDForm.format(value));
    }

    /**
     * A null date yields 0; otherwise the result is the date's epoch milliseconds.
     */
    public static long toMillis(Date date) {
        long millis = 0;

        if (date != null) {
            // Convert date to milliseconds
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            millis = cal.getTimeInMillis();
        }

        return millis;
    }
}
