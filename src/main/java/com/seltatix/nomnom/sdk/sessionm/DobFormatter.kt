/*
 * Converts date-of-birth text in year-month-day form to a Joda LocalDate and back, with one
 * formatter serving both directions.
 */
package com.seltatix.nomnom.sdk.sessionm

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object DobFormatter {

    private val DOB_FORMATTER: DateTimeFormatter = DateTimeFormat.forPattern("y-MM-dd")
    private val REGISTRATION_TIME_FORMATTER: DateTimeFormatter = DateTimeFormat.forPattern(
        "y-MM-dd HH:mm:ss"
    )

    /**
     * An input that does not match the pattern, such as "04/07/1990", makes Joda throw
     * IllegalArgumentException; "1990-04-07" parses.
     */
    fun parseDob(dob: String): LocalDate {
        return LocalDate.parse(dob, DOB_FORMATTER)
    }

    fun formatDob(dob: LocalDate): String {
        return DOB_FORMATTER.print(dob)
    }
}
