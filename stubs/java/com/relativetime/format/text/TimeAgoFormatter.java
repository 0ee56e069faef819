package com.relativetime.format.text;

import java.util.Date;

/**
 * Stand-in for the relative-time formatting library (not served): formats a past date
 * as "just now", "5 minutes ago", "2 days ago", and so on.
 */
public class TimeAgoFormatter {

    public String format(Date date) {
        if (date == null) {
            return "";
        }
        long seconds = Math.max(0, (System.currentTimeMillis() - date.getTime()) / 1000);
        if (seconds < 60) {
            return "just now";
        }
        long minutes = seconds / 60;
        if (minutes < 60) {
            return ago(minutes, "minute");
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return ago(hours, "hour");
        }
        long days = hours / 24;
        if (days < 30) {
            return ago(days, "day");
        }
        if (days < 365) {
            return ago(days / 30, "month");
        }
        return ago(days / 365, "year");
    }

    private static String ago(long amount, String unit) {
        return amount + " " + unit + (amount == 1 ? "" : "s") + " ago";
    }
}
