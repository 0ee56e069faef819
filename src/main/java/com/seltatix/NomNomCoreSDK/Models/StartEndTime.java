/*
 * Holds one day's start and end time together with links to the previous day's and next day's
 * entries. hasHours needs both times to be set. overlapsDay reports a window whose end comes
 * before its start, such as 22:00 to 02:00. The Joda LocalTime getters keep only the time of day.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.joda.time.LocalTime;
import org.parceler.Parcel;

@Parcel
public class StartEndTime {

    private Date startTime;
    private Date endTime;
    private StartEndTime prevDay;
    private StartEndTime nextDay;

    public StartEndTime() {
    }

    public StartEndTime(Date startTime, Date endTime) {
        this.setStartTime(startTime);
        this.setEndTime(endTime);
    }

    public boolean hasHours() {
        return startTime != null && endTime != null;
    }

    public boolean overlapsDay() {
        if (hasHours())
            return endTime.before(startTime);
        return false;
    }

    /**
     * Compares only the two times, not the neighbour links. Two nulls match; a null on this side
     * against a value on the other side fails, and a value here against null there fails through
     * Date.equals.
     */
    public boolean equals(StartEndTime comparison) {
        if (comparison == null)
            return false;

        if (startTime == null && comparison.startTime != null)
            return false;

        if (endTime == null && comparison.endTime != null)
            return false;

        return (startTime == null || startTime.equals(comparison.startTime)) && (endTime == null || endTime.equals(comparison.endTime));
    }

    /**
     * fromDateFields keeps only the time-of-day fields in the default time zone and drops the
     * date.
     */
    public LocalTime getLocalStartTime() {
        return LocalTime.fromDateFields(startTime);
    }

    public LocalTime getLocalEndTime() {
        return LocalTime.fromDateFields(endTime);
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public StartEndTime getPrevDay() {
        return prevDay;
    }

    public void setPrevDay(StartEndTime prevDay) {
        this.prevDay = prevDay;
    }

    /**
     * Returns nextDay; the parcel wrapper reads the link through this getter and writes it back
     * through setNextDay.
     */
    public StartEndTime getNexDay() {
        return nextDay;
    }

    public void setNextDay(StartEndTime nextDay) {
        this.nextDay = nextDay;
    }
}
