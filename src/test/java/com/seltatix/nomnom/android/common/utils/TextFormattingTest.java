/*
 * Plain JVM checks of text helpers: separators between fixed-size chunks, fixed-decimal number
 * output, date patterns under a US default locale, and title casing.
 */
package com.seltatix.nomnom.android.common.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class TextFormattingTest {

    @Test
    public void chunkerPutsTheSeparatorBetweenWholeChunksOnly() {
        // Nine digits in chunks of four make two whole chunks and a one-digit tail; no separator
        // is added after the last chunk or to empty input.
        assertEquals("1234 5678 9", StringChunker.insertSeparator("123456789", " ", 4));
        assertEquals("1234", StringChunker.insertSeparator("1234", " ", 4));
        assertEquals("", StringChunker.insertSeparator("", "-", 3));
    }

    @Test
    public void fixedDecimalsRoundHalfUpWithoutGrouping() {
        assertEquals("2.35", FormatUtils.formatFixedDecimals(2.345, 2));
        assertEquals("1234567.10", FormatUtils.formatFixedDecimals(1234567.1, 2));
        // A delta of 0.0 demands an exact double match, so 0.125 at 2 places must round up to
        // 0.13.
        assertEquals(0.13, FormatUtils.roundToDecimals(0.125, 2), 0.0);
    }

    @Test
    public void datePatternsAndTheTwentyFourHourClock() {
        // The default locale is put back in finally so later tests keep theirs even when an
        // assertion fails.
        Locale previous = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(2020, Calendar.MARCH, 7, 15, 5);
            Date date = calendar.getTime();
            assertEquals("03/07/2020", FormatUtils.formatDate(date, FormatUtils.DatePattern.Date));
            assertEquals("03:05 PM", FormatUtils.formatDate(date, FormatUtils.DatePattern.Time));
            // The 24-hour flag turns 3 PM into 15 but leaves the AM/PM marker in place.
            assertEquals("15:05 PM", FormatUtils.formatDateWith24Hour(date, FormatUtils.DatePattern.Time, true));
            assertEquals("Mar 7, 2020", FormatUtils.formatDate(date, FormatUtils.DatePattern.ShortMonthShortDayFullYear));
            assertEquals("", FormatUtils.formatDate(null, FormatUtils.DatePattern.Date));
        } finally {
            Locale.setDefault(previous);
        }
    }

    @Test
    public void titleCaseLowersTheRestOfEachWord() {
        assertEquals("Boston Market  Rotisserie", HtmlTextUtils.toTitleCase("bOSTON market  ROTISSERIE"));
    }
}
