package com.seltatix.NomNomCoreSDK.Models;

import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.NomNomCoreSDK.formatting.AppUtils;
import com.seltatix.nomnom.model.Placeholder;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import logging.util.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.LocalTime;
import org.parceler.Parcel;

/**
 * Holds a store's weekly hours per weekday plus a list of dated entries (mSchedule). Open-now and
 * next-day checks use the weekday fields. ASAP, closing-soon and next-available checks use the
 * list.
 */
@Parcel
public class StoreSchedule implements Placeholder {
    /**
     * Milliseconds in one minute: 1000 * 60 = 60000.
     */
    public static final int MinutesInMillis = 1000 * 60;
    private long storeId;
    public String label;
    ArrayList<StartEndTime> mSchedule;
    public String type;
    private StartEndTime monday;
    private StartEndTime tuesday;
    private StartEndTime wednesday;
    private StartEndTime thursday;
    private StartEndTime friday;
    private StartEndTime saturday;
    private StartEndTime sunday;

    @SuppressWarnings("unused")
    public String getStoreOpenStatus() {
        return isOpenNow()? "Open Now" : "Closed Now";
    }

    @SuppressWarnings("unused")
    public String getStoreOpenStatusAlternative() {
        return isOpenNow()? "Open today" : "Closed Now.";
    }

    /**
     * Calls {@link #getImmediateStoreOpenTimings(Store)} with a null {@code store}.
     * @return Today store opening timings if the store is open now, else the immediate next opening timings.
     * Please use {@link #isOpenNow()} to check whether the store is open right now.
     */
    @SuppressWarnings("unused")
    public String getImmediateStoreOpenTimings() {
        return getImmediateStoreOpenTimings(null);
    }

    /**
     * Returns the immediate next store opening timings from now.
     * The timings are converted for {@code store} if it is not null.
     * @param store The store whose times need to be used.
     * @return Today store opening timings if the store is open now OR will open later today,
     * else, the immediate next opening timings.
     * Please use {@link #isOpenNow()} to check whether the store is open right now.
     */
    public String getImmediateStoreOpenTimings(Store store) {
        String dd;
        StartEndTime schedule;
        // Today is picked both while the store is open and before today's opening. After today's
        // close it moves on to tomorrow.
        if (isOpenNow() || willOpenToday()) {
            //get today
            dd = getCurrentDayName();
            schedule = getTodayHours();
        } else {
            //check tomorrow
            if (isOpenTomorrow()) {
                dd = getTomorrowDayName();
                schedule = getTomorrowHours();
            } else {
                // Reached only when tomorrow has no hours. It scans 2 to 6 days ahead.
                Date nextOpenDay = checkForNextOpenDay();
                if (nextOpenDay != null) {
                    dd = getDayName(nextOpenDay);
                    schedule = getStoreScheduleForDate(nextOpenDay);
                } else {
                    // An empty day name makes the method return "".
                    dd = "";
                    schedule = null;
                }
            }
        }
        StartEndTime storeSchedule = schedule;
        if (store != null && storeSchedule != null) {
            // Conversion happens after the day name is chosen, so the day name still follows the
            // device calendar.
            storeSchedule = AppUtils.convertToStoreTimes(storeSchedule, store);
        }
        if (!dd.isEmpty() && storeSchedule != null) {
            String startTime = FormatUtils.formatDate(storeSchedule.getStartTime(), FormatUtils.DateStyle.Time);
            String endTime = FormatUtils.formatDate(storeSchedule.getEndTime(), FormatUtils.DateStyle.Time);
            return "Open " + dd + " " + startTime + " - " + endTime;
        }
        if (!dd.isEmpty())
        {
            return "Opens on " + dd;
        }
        return "";
    }

    @SuppressWarnings("unused")
    public String getImmediateStoreOpenTimingsTwentyFourHourFormat() {
        String dd;
        StartEndTime schedule;

        if (isOpenNow() || willOpenToday()) {
            //get today
            dd = getCurrentDayName();
            schedule = getTodayHours();
        } else {
            //check tomorrow
            if (isOpenTomorrow()) {
                dd = getTomorrowDayName();
                schedule = getTomorrowHours();
            } else {
                // Unlike getImmediateStoreOpenTimings(Store), this variant never looks past
                // tomorrow and returns "" instead.
                dd = "";
                schedule = null;
            }
        }
        if (!dd.isEmpty() && schedule != null) {
            String startTime = FormatUtils.formatDate(schedule.getStartTime(), FormatUtils.DateStyle.Time, true);
            String endTime = FormatUtils.formatDate(schedule.getEndTime(), FormatUtils.DateStyle.Time, true);
            return "Open " + dd + " " + startTime + " - " + endTime;
        }
        return "";
    }

    /**
     * Returns the immediate next opening day name and timings from now with an empty prefix string.
     * @return Today's timings if the store is open now or will open later today, else the immediate next opening day name and timings.
     */
    @SuppressWarnings("unused")
    public String getImmediateStoreOpenTimingsAlternative() {
        return getImmediateStoreOpenTimingsAlternative("");
    }

    /**
     * Returns the immediate next opening day name and timings, or today's timings with a prefix string.
     * @param prefix The prefix string that is prepended before today's timings.
     * @return Today's timings with prefix if the store is open now or will open later today, else the immediate next opening day name and timings.
     */
    public String getImmediateStoreOpenTimingsAlternative(String prefix) {
        String dd;
        StartEndTime schedule;
        if (isOpenNow() || willOpenToday()) {
            //get today
            dd = prefix;
            schedule = getTodayHours();
        } else {
            // This uses the dated list rather than the weekday fields, and the day name comes from
            // the entry's start time.
            StartEndTime nextSchedule = getNextAvailableDay();
            if (nextSchedule != null) {
                dd = "Opens " + getDayName(nextSchedule) + " ";
            } else {
                dd = "";
            }
            schedule = nextSchedule;
        }
        if (schedule != null) {
            String startTime = FormatUtils.formatDate(schedule.getStartTime(), FormatUtils.DateStyle.Time);
            String endTime = FormatUtils.formatDate(schedule.getEndTime(), FormatUtils.DateStyle.Time);
            return dd + startTime + " - " + endTime;
        }
        return "";
    }

    /**
     * Returns the first scheduled timings with hours that have not ended yet.
     * @return The next StartEndTime, else null.
     */
    @SuppressWarnings("unused")
    public StartEndTime getNextAvailableDay() {
        if(mSchedule != null) {
            Date currentDate = new Date();
            // Returns the first entry with hours whose end is still ahead. The start is not
            // checked, so an entry already in progress qualifies.
            for (int i = 0; i < mSchedule.size(); i++) {
                StartEndTime startEndTime = mSchedule.get(i);
                if(startEndTime.hasHours()) {
                    //If "now" is before the end date of the schedule then its the current schedule.
                    if (startEndTime.getEndTime().after(currentDate)) {
                        return startEndTime;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the full name of the current day in US English.
     * @return Name of current day: Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday
     */
    public String getCurrentDayName()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        Date todayDate = Calendar.getInstance().getTime();
        return sdf.format(todayDate);
    }

    /**
     * Checks if the time provided is a valid ASAP time, according to the schedule.
     * @param date The date that needs to be validated.
     * @return True if the {@code date} is ASAP, else false.
     */
    public boolean isASAPTimeValid(Date date) {
        // Only the first list entry is consulted, and date must fall before its end time.
        return (isOpenNow() && !mSchedule.isEmpty()) && mSchedule.get(0).getEndTime().after(date);
    }

    /**
     * Checks if the store is closing soon, based on the end time of the first schedule.
     * @param minutesOffset Time in minutes that is used as a threshold time.
     * @return True if the store is open and the first schedule ends within the threshold, else false.
     */
    public boolean isClosingSoon(int minutesOffset) {

        Date now = new Date();
        if (!isOpenNow() || mSchedule.isEmpty()) {
            return false;
        }
        // Example: minutesOffset 15 gives 15 * 60000 = 900,000 ms. The store then counts as
        // closing soon if the first entry ends within 15 minutes.
        return (mSchedule.get(0).getEndTime().before(new Date(now.getTime() + (minutesOffset * MinutesInMillis))));
    }

    /**
     * Checks if the store has any schedules set.
     * @return True if the schedule list has any entries, else false.
     */
    public boolean hasSchedule() {
        return mSchedule != null && mSchedule.size() > 0;
    }

    /**
     * Returns the store hours for the current day.
     * @return Today's start and end time, empty if not defined for today.
     */
    @SuppressWarnings("WeakerAccess")
    public StartEndTime getTodayHours() {
        Date todayDate = Calendar.getInstance().getTime();
        return getStoreScheduleForDate(todayDate);
    }

    /**
     * Returns the store hours for tomorrow.
     * @return Tomorrow's store hours, empty if not defined for tomorrow.
     */
    private StartEndTime getTomorrowHours()
    {
        StartEndTime timings;
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year, so Jan 31 becomes Feb 1.
        calendar.add(Calendar.DATE, 1);
        Date tomorrowDate = calendar.getTime();
        timings = getStoreScheduleForDate(tomorrowDate);
        return timings;
    }

    /**
     * Checks the schedules for the 5 days after tomorrow to see if the store is ever going to open.
     * @return The closest date on which the store is scheduled to open, else null.
     */
    private Date checkForNextOpenDay()
    {
        // i runs 2 to 6, the five days after tomorrow, because callers already check today and
        // tomorrow.
        for(int i=2;i<7;i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);
            Date nextDate = calendar.getTime();
            StartEndTime nextDateStartEndTime = getStoreScheduleForDate(nextDate);
            if (nextDateStartEndTime!=null && nextDateStartEndTime.hasHours()) {
                return nextDate;
            }
        }
        return null;
    }

    public boolean willOpenToday() {
        StartEndTime startEndTime = getTodayHours();
        if(startEndTime!=null && startEndTime.hasHours()) {
            LocalTime thisMoment = LocalTime.now();
            // This is strictly before today's start. At or after the start it returns false, and
            // being open is left to isOpenNow.
            if(thisMoment.isBefore(startEndTime.getLocalStartTime())) {
                return true;
            }
            return false;
        }
        else {
            return false;
        }
    }

    public boolean isOpenNow() {
        // Call either the hours only check or the date check based on the flag.
        return StoreManager.enabled ? isOpenNowHoursOnly():isOpenNowTimeZoneUnbound();
    }

    /**
     * Checks if the store is scheduled to open now, comparing local times only.
     * @return True if the store is open right now, else false.
     */
    public boolean isOpenNowHoursOnly() {
        StartEndTime startEndTimes = getTodayHours();
        if(startEndTimes!=null) {
            LocalTime thisMoment = LocalTime.now();
            StartEndTime prevDaySchedule = startEndTimes.getPrevDay();
            // Hours from the previous day that overlap into today count as open until their end.
            // This applies even when today has no hours.
            if(prevDaySchedule!=null && prevDaySchedule.overlapsDay()) {
                // still within the previous day's hours that run into today
                if(thisMoment.isBefore(prevDaySchedule.getLocalEndTime())) {
                    return true;
                }
            }
            if(startEndTimes.hasHours()) {

                LocalTime startTime = startEndTimes.getLocalStartTime();
                LocalTime endTime = startEndTimes.getLocalEndTime();

                // Example: 22:00 to 02:00 is open after 22:00. The early-morning part is covered
                // by the next day's prevDay check.
                if(endTime.isBefore(startTime)) {
                    // end time lies before the start time, so the hours run past midnight
                    return thisMoment.isAfter(startTime);
                }
                else if(endTime.isEqual(startTime)) {
                    // Equal start and end times mean open all day.
                    return true;
                }
                else {
                    // Both bounds are exclusive, so exactly at start or end counts as closed.
                    return thisMoment.isAfter(startTime) && thisMoment.isBefore(endTime);
                }
            }
        }
        return false;
    }

    private boolean isOpenNowTimeZoneUnbound() {
        StartEndTime startEndTimes = getTodayHours();
        if(startEndTimes!=null) {
            Date now = new Date();
            StartEndTime prevDay = startEndTimes.getPrevDay();
            if(prevDay!=null && prevDay.overlapsDay()) {
                if(now.before(prevDay.getEndTime())) {
                    return true;
                }
            }
            if(startEndTimes.hasHours()) {
                //check if now is within today's hours
                return now.after(startEndTimes.getStartTime()) && now.before(startEndTimes.getEndTime());
            }
        }
        return false;
    }

    private boolean isOpenTomorrow() {
        StartEndTime startEndTimes = getTomorrowHours();
        if(startEndTimes!=null) {
            if(startEndTimes.hasHours()) {
                return true;
            }
        }
        return false;
    }

    private StartEndTime getStoreScheduleForDate(Date date)
    {
        StartEndTime schedule = null;
        StartEndTime prevStartEndTime = null;
        // "EEE" with Locale.US gives English short names that match the cases below, whatever the
        // device locale.
        String dayName = new SimpleDateFormat("EEE", Locale.US).format(date);
        switch (dayName) {
            case "Mon":
                schedule = getMonday();
                prevStartEndTime = getSunday();
                break;
            case "Tue":
                schedule = getTuesday();
                prevStartEndTime = getMonday();
                break;
            case "Wed":
                schedule = getWednesday();
                prevStartEndTime = getTuesday();
                break;
            case "Thu":
                schedule = getThursday();
                prevStartEndTime = getWednesday();
                break;
            case "Fri":
                schedule = getFriday();
                prevStartEndTime = getThursday();
                break;
            case "Sat":
                schedule = getSaturday();
                prevStartEndTime = getFriday();
                break;
            case "Sun":
                schedule = getSunday();
                prevStartEndTime = getSaturday();
                break;
        }
        // This never returns null: a missing day gets an empty StartEndTime. setPrevDay is set on
        // the stored day object, so yesterday's overnight hours still count.
        if(schedule==null) {
            schedule = new StartEndTime(null, null);
        }
        schedule.setPrevDay(prevStartEndTime);
        return schedule;
    }

    public Map<String, StartEndTime> getOrderAheadSchedule(String format) {
        Map<String, StartEndTime> timeStore = new LinkedHashMap<>();
        // The format uses the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // LinkedHashMap keeps list order. Entries that format to the same key overwrite earlier
        // ones: the later value wins, but it keeps the first position.
        for(StartEndTime schedule: mSchedule) {
            timeStore.put(simpleDateFormat.format(schedule.getStartTime()), schedule);
        }
        return timeStore;

    }

    public static Date convertToDate(String strDate) {
        // Formats are tried in order and the first successful parse wins. If none parses, the
        // result is null.
        final String[] formats = StoreManager.getInstance().getTimeFormats();
        Date date;
        for (String format : formats){
            date = getFormattedDate(strDate, format);
            if (date !=null){
                return date;
            }
        }

        return null;
    }

    private static Date getFormattedDate(String strDate, String format){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);

            Calendar cal = Calendar.getInstance();
            Calendar pickedCal = Calendar.getInstance();
            Date validDate = sdf.parse(strDate);
            cal.setTime(validDate);
            // Only the two date-bearing formats copy year, month and day. Other formats keep
            // today's date, so "14:30" with "HH:mm" gives today at 14:30:00.000.
            if (format.equals("yyyyMMdd hh:mm") || format.equals("yyyyMMdd HH:mm")){
                pickedCal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                pickedCal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
                pickedCal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
            }
            pickedCal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
            pickedCal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
            pickedCal.set(Calendar.SECOND, 0);
            pickedCal.set(Calendar.MILLISECOND, 0);
            return pickedCal.getTime();
        }
        catch (Exception e) {
            // Any parse failure is logged and gives null, so the caller tries the next format.
            ErrorLogger.log("Invalid date format. May use fallback format: " + e.getMessage());
        }
        return null;
    }

    public void fillValues(Map<String, StartEndTime> schedules) {
        for (Map.Entry<String, StartEndTime> entry : schedules.entrySet()) {
            String day = entry.getKey().toLowerCase();
            // Keys are matched by lowercase substring, so "Mon" and "monday" both match. The first
            // key for a day wins, and later ones are ignored while that day is set.
            if (day.contains("mon") && (monday == null)) {
                setMonday(entry.getValue());
            } else if (day.contains("tue") && (tuesday == null)) {
                setTuesday(entry.getValue());
            } else if (day.contains("wed") && (wednesday == null)) {
                setWednesday(entry.getValue());
            } else if (day.contains("thu") && (thursday == null)) {
                setThursday(entry.getValue());
            } else if (day.contains("fri") && (friday == null)) {
                setFriday(entry.getValue());
            } else if (day.contains("sat") && (saturday == null)) {
                setSaturday(entry.getValue());
            } else if (day.contains("sun") && (sunday == null)) {
                setSunday(entry.getValue());
            }
        }
    }

    private String getDayName(Date date)
    {
        return new SimpleDateFormat("EEEE", Locale.US).format(date);
    }

    private String getDayName(StartEndTime time) {
        return new SimpleDateFormat("EEEE", Locale.US).format(time.getStartTime());
    }

    private String getTomorrowDayName()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        Date tomorrowDate = calendar.getTime();
        return sdf.format(tomorrowDate);
    }

    private boolean isEmptyString(String str) {
        return str == null || str.isEmpty();
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public StartEndTime getMonday() {
        return monday;
    }

    public void setMonday(StartEndTime monday) {
        this.monday = monday;
    }

    public StartEndTime getTuesday() {
        return tuesday;
    }

    public void setTuesday(StartEndTime tuesday) {
        this.tuesday = tuesday;
    }

    public StartEndTime getWednesday() {
        return wednesday;
    }

    public void setWednesday(StartEndTime wednesday) {
        this.wednesday = wednesday;
    }

    public StartEndTime getThursday() {
        return thursday;
    }

    public void setThursday(StartEndTime thursday) {
        this.thursday = thursday;
    }

    public StartEndTime getFriday() {
        return friday;
    }

    public void setFriday(StartEndTime friday) {
        this.friday = friday;
    }

    public StartEndTime getSaturday() {
        return saturday;
    }

    public void setSaturday(StartEndTime saturday) {
        this.saturday = saturday;
    }

    public StartEndTime getSunday() {
        return sunday;
    }

    public void setSunday(StartEndTime sunday) {
        this.sunday = sunday;
    }

    /**
     * This overloads rather than overrides Object.equals, so it applies only when the argument's
     * static type is StoreSchedule. It compares only the seven weekday fields, not storeId, label,
     * type or the list.
     */
    public boolean equals(StoreSchedule that) {
        if (that == null) {
            return false;
        }
        return isEqual(this.monday, that.monday) &&
                isEqual(this.tuesday, that.tuesday) &&
                isEqual(this.wednesday, that.wednesday) &&
                isEqual(this.thursday, that.thursday) &&
                isEqual(this.friday, that.friday) &&
                isEqual(this.saturday, that.saturday) &&
                isEqual(this.sunday, that.sunday);
    }

    /**
     * A null paired with a non-null is unequal. Two non-null values rely on StartEndTime.equals.
     */
    private boolean isEqual(StartEndTime one, StartEndTime other) {
        if(one == null && other==null) {
            return true;
        }
        if(one!=null) {
            return one.equals(other);
        }
        return false;
    }

    public ArrayList<StartEndTime> getSchedule() {
        return mSchedule;
    }

    public void setSchedule(ArrayList<StartEndTime> schedule) {
        mSchedule = schedule;
    }
}
