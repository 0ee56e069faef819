/*
 * Parses one order type's calendar from JSON into start, end and weekday string triples, then
 * turns it into a StoreSchedule for a given store. The constructor fills ranges. toStoreSchedule
 * then parses each start and end with OloUtils.parseDate and keeps every range, in order, as the
 * schedule's time list. It hands fillValues only the first range seen for each weekday.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.StartEndTime;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.olosdk.OloUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * A restaurant's calendar for one order type (business, curbsidepickup, delivery, ...):
 * its opening ranges day by day.
 * */
public class ScheduleResponse {
    public String orderType;
    public List<String[]> ranges;   // start, end, weekday

    public ScheduleResponse(JSONObject json) throws JSONException {
        orderType = json.getString("type");
        ranges = new ArrayList<>();
        // A missing ranges array gives an empty list, not an error. A range that lacks start, end
        // or weekday makes getString throw JSONException.
        JSONArray arr = json.optJSONArray("ranges");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject range = arr.getJSONObject(i);
            ranges.add(new String[]{range.getString("start"), range.getString("end"), range.getString("weekday")});
        }
    }

    public StoreSchedule toStoreSchedule(long storeId) {
        StoreSchedule schedule = new StoreSchedule();
        schedule.setStoreId(storeId);
        schedule.type = orderType;
        schedule.label = orderType;
        ArrayList<StartEndTime> times = new ArrayList<>();
        // LinkedHashMap keeps the weekdays in the order they are first seen in ranges.
        Map<String, StartEndTime> byWeekday = new LinkedHashMap<>();
        for (String[] range : ranges) {
            StartEndTime time = new StartEndTime(OloUtils.parseDate(range[0]), OloUtils.parseDate(range[1]));
            times.add(time);
            // For example, two Monday ranges, 11:00–14:00 and 17:00–21:00, both go into times, but
            // only the 11:00–14:00 one is mapped to Monday.
            if (!byWeekday.containsKey(range[2])) {
                byWeekday.put(range[2], time);
            }
        }
        schedule.setSchedule(times);
        schedule.fillValues(byWeekday);
        return schedule;
    }
}
