/*
 * Feeds typical form inputs to the validation helpers: email with surrounding spaces, names with a
 * hyphen and an apostrophe but not digits, blank text, and phone numbers by digit count. It also
 * covers card number sanitizing, gender words, password character classes and length bounds, and
 * birth dates against a minimum age.
 */
package com.seltatix.nomnom.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// These helpers do not need the app's own Application
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidationUtilsTest {

    @Test
    public void formFieldsAreCheckedAsTyped() {
        assertTrue(ValidationUtils.isValidEmail(" jane.doe@example.com "));
        assertFalse(ValidationUtils.isValidEmail("jane.doe@"));
        assertTrue(ValidationUtils.isValidName("Mary-Jane O'Neil"));
        assertFalse(ValidationUtils.isValidName("R2D2"));
        assertFalse(ValidationUtils.isNotEmpty("   "));
        // The bracketed number has 10 digits, meeting the required 10; the short one has only 7.
        assertTrue(ValidationUtils.isValidPhone("(617) 555-0100", 10));
        assertFalse(ValidationUtils.isValidPhone("555-0100", 10));
        assertEquals("6011000990139424", ValidationUtils.sanitize("6011 0009 9013 9424"));
        assertTrue(ValidationUtils.isValidGender("female"));
        assertFalse(ValidationUtils.isValidGender("f"));
    }

    @Test
    public void passwordRulesAndBirthDates() {
        assertTrue(ValidationUtils.containsUpperCase("abcD") && ValidationUtils.containsLowerCase("abcD"));
        assertFalse(ValidationUtils.containsDigit("abcD"));
        // The lower bound is inclusive: eight characters pass and seven fail.
        assertTrue(ValidationUtils.isLengthInRange("12345678", 8, 20));
        assertFalse(ValidationUtils.isLengthInRange("1234567", 8, 20));

        LocalDate thirteen = LocalDate.now().minusYears(13);
        LocalDate almost = thirteen.plusDays(1);
        // A birth date exactly 13 years before today is old enough, while one a day later is a day
        // short.
        assertTrue(ValidationUtils.isValidBirthDate(thirteen.getYear(), thirteen.getMonthOfYear(), thirteen.getDayOfMonth(), 13));
        assertFalse(ValidationUtils.isOldEnough(almost.getYear(), almost.getMonthOfYear(), almost.getDayOfMonth(), 13));
        // February 30 never exists, so the date fails whatever the age.
        assertFalse(ValidationUtils.isValidBirthDate(2001, 2, 30, 13));
    }
}
