package com.seltatix.nomnom.android.common.utils;

import android.text.TextUtils;
import android.util.Patterns;

import com.seltatix.nomnom.model2.Gender;

import org.joda.time.IllegalFieldValueException;
import org.joda.time.LocalDate;
import org.joda.time.Years;

/**
 * The checks of what the user types into the sign-up, profile, checkout and card forms.
 */
public class ValidationUtils {

    public static boolean isNotEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static boolean isValidFormat(String value) {
        return isNotEmpty(value);
    }

    public static boolean isValidEmail(String email) {
        // Trimmed before matching, so surrounding spaces pass.
        return isNotEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    // Letters, with spaces, hyphens, apostrophes and periods between them
    public static boolean isValidName(String name) {
        // Must start with a letter, and \p{L} includes non-Latin letters: "O'Neil" and "Jean-Luc"
        // pass, "-Ann" fails.
        return isNotEmpty(name) && name.trim().matches("\\p{L}[\\p{L} '.-]*");
    }

    // A phone number of the given count of digits, written with any separators
    public static boolean isValidPhone(String phone, int digitCount) {
        // Everything but 0-9 is dropped before counting: "(555) 123-4567" has 10 digits. An empty
        // string passes only when digitCount is 0.
        return phone != null && phone.replaceAll("[^0-9]", "").length() == digitCount;
    }

    // Only the letters and digits of a card number or code, without the separators shown
    public static String sanitize(String value) {
        // Null gives "". For example, "4111 1111-1111" becomes "411111111111".
        return value == null ? "" : value.replaceAll("[^A-Za-z0-9]", "");
    }

    public static boolean containsDigit(String value) {
        return value != null && value.matches(".*\\d.*");
    }

    public static boolean containsLowerCase(String value) {
        // \p{Ll} and \p{Lu} also match lower and upper case letters outside ASCII.
        return value != null && value.matches(".*\\p{Ll}.*");
    }

    public static boolean containsUpperCase(String value) {
        return value != null && value.matches(".*\\p{Lu}.*");
    }

    public static boolean isLengthInRange(String value, int min, int max) {
        // Both bounds are inclusive. Length counts UTF-16 chars of the untrimmed value.
        return value != null && value.length() >= min && value.length() <= max;
    }

    // A US ZIP code: five digits, or ZIP+4
    public static boolean isValidZipCode(String zip) {
        // The hyphen is optional: 12345, 12345-6789 and 123456789 all pass.
        return zip != null && zip.trim().matches("\\d{5}(-?\\d{4})?");
    }

    public static boolean isValidGender(String gender) {
        for (Gender value : Gender.values()) {
            // Matched against the enum names, ignoring case. A null gender matches none.
            if (value.name().equalsIgnoreCase(gender)) {
                return true;
            }
        }
        return false;
    }

    // At least minimumAge years old today
    public static boolean isOldEnough(int year, int month, int day, int minimumAge) {
        try {
            // Months run 1 to 12. An impossible date, such as 31 February, throws and counts as
            // too young.
            LocalDate birthDate = new LocalDate(year, month, day);
            // Counts whole years only: someone who turns minimumAge tomorrow is not old enough
            // today.
            return Years.yearsBetween(birthDate, LocalDate.now()).getYears() >= minimumAge;
        } catch (IllegalFieldValueException e) {
            return false;
        }
    }

    // A real date, not in the future, of someone at least minimumAge years old
    public static boolean isValidBirthDate(int year, int month, int day, int minimumAge) {
        try {
            // A date in the future fails here before the age is checked.
            return !new LocalDate(year, month, day).isAfter(LocalDate.now())
                    && isOldEnough(year, month, day, minimumAge);
        } catch (IllegalFieldValueException e) {
            return false;
        }
    }
}
