/*
 * Date helpers built on a US-locale SimpleDateFormat and on Calendar in the default time zone.
 * They format dates, appending an ordinal day for one pattern, parse strings and return null on
 * failure, and check for today, tomorrow and midnight. The today and tomorrow checks both come
 * down to isSameDay, which compares era, year and day of year.
 */
package com.seltatix.apps.stock.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat(format, Locale.US);
        String d1 = sdf.format(date);
        // Only the exact pattern "EEEE, MMM" gets the ordinal day appended, so a date on the 22nd
        // comes out as, for example, "Friday, Mar 22nd".
        if (format
            .equals("EEEE, MMM")) {
            d1 = d1 + " " + dayWithOrdinalSuffix(date);
        }
        return d1;
    }

    private static String dayWithOrdinalSuffix(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The last digit picks the suffix: 23 gives 3 and "23rd", 31 gives 1 and "31st", 20 gives
        // 0 and "20th".
        int i = cal.get(Calendar.DAY_OF_MONTH) % 10;
        // 10th to 19th always take "th"
        if (cal.get(Calendar.DAY_OF_MONTH) / 10 == 1) {
            // Forcing 0 makes 11, 12 and 13 take "th" instead of "st", "nd" or "rd".
            i = 0;
        }
        if (i == 1) {
            return cal.get(Calendar.DAY_OF_MONTH) + "st";
        } else if (i == 2) {
            return cal.get(Calendar.DAY_OF_MONTH) + "nd";
        } else if (i == 3) {
            return cal.get(Calendar.DAY_OF_MONTH) + "rd";
        } else {
            return cal.get(Calendar.DAY_OF_MONTH) + "th";
        }
    }

    /**
     * Text that does not match format is logged and null is returned, so callers must handle null.
     */
    public static Date parseDate(String formattedDate, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        Date date = null;
        try {
            date = dateFormat.parse(formattedDate);
        } catch (ParseException e) {
            timber.log.Timber.e(e);
        }
        return date;
    }

    public static boolean isToday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar cNow = Calendar.getInstance();
        return isSameDay(c, cNow);
    }

    public static boolean isTomorrow(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar cNow = Calendar.getInstance();
        return isOneDayAfter(c, cNow);
    }

    private static boolean isOneDayAfter(Calendar nextDay, Calendar todate) {
        // The clone keeps the caller's calendar unchanged; adding to DAY_OF_YEAR carries into the
        // year, so Dec 31 plus one is Jan 1.
        Calendar dayAfter = (Calendar) todate.clone();
        dayAfter.add(Calendar.DAY_OF_YEAR, 1);
        return isSameDay(nextDay, dayAfter);
    }

    private static boolean isSameDay(Calendar todate, Calendar now) {
        return todate.get(Calendar.ERA) == now.get(Calendar.ERA) &&
            todate.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            todate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The check compares the 12-hour text to the minute, so any time from 00:00:00 through
     * 00:00:59 counts as midnight.
     */
    public static boolean isMidnight(Date date) {
        if (date == null) {
            return false;
        }
        return "12:00 AM"
            .equals(formatDate(date, "h:mm a"));
    }


}
