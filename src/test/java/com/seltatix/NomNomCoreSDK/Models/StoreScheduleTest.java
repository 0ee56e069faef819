/*
 * Checks StoreSchedule's answers to "open now?", "opens later today?" and its status text against
 * a Joda clock frozen at chosen times of today. Each test builds a schedule with everyDay, moves
 * the clock with clockAt, then asks isOpenNow, willOpenToday or getStoreOpenStatus. The static
 * StoreManager.enabled flag and the frozen clock are shared across the whole JVM, so the setup and
 * teardown methods set and undo them around every test.
 */
package com.seltatix.NomNomCoreSDK.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltatix.NomNomCoreSDK.manager.StoreManager;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Open/closed rules of a store's weekly hours (same hours every day, compared by local time)
public class StoreScheduleTest {

    @Before
    public void hoursOnly() {
        // Set before every test and cleared again in reset, so its static value does not carry
        // into other test classes run in the same JVM.
        StoreManager.enabled = true;
    }

    @After
    public void reset() {
        StoreManager.enabled = false;
        // Returns Joda's clock to system time after clockAt froze it; without this every later
        // caller of Joda's "now" would see the last frozen instant.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * Both ends fall on today's date at minute zero, so hours(20, 2) gives a start of today 20:00
     * and an end of today 02:00, which is earlier than the start; the overnight test expects such
     * a pair to be read as running past midnight.
     */
    private static StartEndTime hours(int openHour, int closeHour) {
        return new StartEndTime(new LocalTime(openHour, 0).toDateTimeToday().toDate(),
                new LocalTime(closeHour, 0).toDateTimeToday().toDate());
    }

    private static StoreSchedule everyDay(int openHour, int closeHour) {
        // All seven days get the same hours, so the result does not depend on which weekday the
        // test happens to run on.
        StoreSchedule schedule = new StoreSchedule();
        schedule.setMonday(hours(openHour, closeHour));
        schedule.setTuesday(hours(openHour, closeHour));
        schedule.setWednesday(hours(openHour, closeHour));
        schedule.setThursday(hours(openHour, closeHour));
        schedule.setFriday(hours(openHour, closeHour));
        schedule.setSaturday(hours(openHour, closeHour));
        schedule.setSunday(hours(openHour, closeHour));
        return schedule;
    }

    private static void clockAt(int hour, int minute) {
        // Fixes Joda's current time at today's date and the given time in the default zone, the
        // same date hours uses, so the clock and the schedule agree on date as well as time.
        DateTimeUtils.setCurrentMillisFixed(new LocalTime(hour, minute).toDateTimeToday().getMillis());
    }

    @Test
    public void daytimeHoursAreOpenOnlyBetweenOpeningAndClosing() {
        StoreSchedule schedule = everyDay(9, 17);

        // 08:30 is before the 09:00 opening: closed now, but the opening is still ahead today.
        clockAt(8, 30);
        assertFalse(schedule.isOpenNow());
        assertTrue(schedule.willOpenToday());

        clockAt(12, 0);
        assertTrue(schedule.isOpenNow());
        assertEquals("Open Now", schedule.getStoreOpenStatus());

        // 17:30 is after the 17:00 close, so no opening is left today.
        clockAt(17, 30);
        assertFalse(schedule.isOpenNow());
        assertFalse(schedule.willOpenToday());
        assertEquals("Closed Now", schedule.getStoreOpenStatus());
    }

    @Test
    public void hoursPastMidnightStayOpenUntilTheyEndNextMorning() {
        StoreSchedule schedule = everyDay(20, 2);

        clockAt(23, 0);
        assertTrue(schedule.isOpenNow());

        // still inside the previous day's hours that run into today
        clockAt(1, 0);
        assertTrue(schedule.isOpenNow());

        // 10:00 lies after the 02:00 end and before the 20:00 start.
        clockAt(10, 0);
        assertFalse(schedule.isOpenNow());
    }

    @Test
    public void aDayWithoutHoursIsClosed() {
        StoreSchedule schedule = everyDay(9, 17);
        // A StartEndTime built without times replaces the 9 to 17 hours on every day, so the
        // schedule has no hours anywhere.
        StartEndTime closed = new StartEndTime();
        schedule.setMonday(closed);
        schedule.setTuesday(closed);
        schedule.setWednesday(closed);
        schedule.setThursday(closed);
        schedule.setFriday(closed);
        schedule.setSaturday(closed);
        schedule.setSunday(closed);

        clockAt(12, 0);
        assertFalse(schedule.isOpenNow());
        assertFalse(schedule.willOpenToday());
    }
}
