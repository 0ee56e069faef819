/*
 * Carries a requested order time as separate year, month, day, hour and minute numbers plus a
 * manual-fire flag. toJson writes each one into a flat JSON object, zeros included.
 */
package com.seltatix.olosdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeWantedRequest {
    public boolean isManualFire;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    /**
     * There are no range checks. Values are stored and serialised exactly as given, so a month of
     * 13 is sent as 13.
     */
    public TimeWantedRequest(boolean isManualFire, int year, int month, int day, int hour, int minute) {
        this.isManualFire = isManualFire;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("ismanualfire", isManualFire);
        result.put("year", year);
        result.put("month", month);
        result.put("day", day);
        result.put("hour", hour);
        result.put("minute", minute);
        return result;
    }
}
