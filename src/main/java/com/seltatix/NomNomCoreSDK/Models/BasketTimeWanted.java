package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class BasketTimeWanted {

    /**
     * Creates a non-manual-fire time set to the current time.
     */
    public BasketTimeWanted() {

        isManualFire = false;
        org.joda.time.b_2 nowTime = new org.joda.time.b_2();

        set(nowTime);
    }

    public BasketTimeWanted(org.joda.time.b_2 dateTime, boolean isManualFire) {
        this.isManualFire = isManualFire;
        set(dateTime);
    }

    public BasketTimeWanted(org.joda.time.b_2 dateTime) {
        this(dateTime, false);
    }

    public BasketTimeWanted(boolean isManualFire, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour) {
        this.isManualFire = isManualFire;
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        this.hour = hourOfDay;
        this.minute = minuteOfHour;
    }

    protected void set(org.joda.time.b_2 dateTime) {

        this.year = dateTime.h();
        this.month = dateTime.j();
        this.day = dateTime.k();

        this.hour = dateTime.l();
        this.minute = dateTime.m();
    }

    public boolean isManualFire;

    public int year;
    public int month;
    public int day;

    public int hour;
    public int minute;
}
