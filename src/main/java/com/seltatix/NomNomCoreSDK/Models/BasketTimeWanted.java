/*
 * Holds a wanted date and time as separate year, month, day, hour and minute ints plus a
 * manual-fire flag, filled from a Joda DateTime or given directly.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class BasketTimeWanted {

    /**
     * Creates a non-manual-fire time set to the current time.
     */
    public BasketTimeWanted() {

        isManualFire = false;
        org.joda.time.DateTime nowTime = new org.joda.time.DateTime();

        set(nowTime);
    }

    public BasketTimeWanted(org.joda.time.DateTime dateTime, boolean isManualFire) {
        this.isManualFire = isManualFire;
        set(dateTime);
    }

    public BasketTimeWanted(org.joda.time.DateTime dateTime) {
        this(dateTime, false);
    }

    /**
     * Stores the values exactly as given, without checking ranges or building a DateTime.
     */
    public BasketTimeWanted(boolean isManualFire, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour) {
        this.isManualFire = isManualFire;
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        this.hour = hourOfDay;
        this.minute = minuteOfHour;
    }

    /**
     * Copies Joda's fields, so month runs from 1 to 12 and hour from 0 to 23; seconds and the time
     * zone are not kept.
     */
    protected void set(org.joda.time.DateTime dateTime) {

        this.year = dateTime.getYear();
        this.month = dateTime.getMonthOfYear();
        this.day = dateTime.getDayOfMonth();

        this.hour = dateTime.getHourOfDay();
        this.minute = dateTime.getMinuteOfHour();
    }

    public boolean isManualFire;

    public int year;
    public int month;
    public int day;

    public int hour;
    public int minute;
}
