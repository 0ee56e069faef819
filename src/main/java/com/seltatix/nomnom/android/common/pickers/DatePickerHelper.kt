package com.seltatix.nomnom.android.common.pickers

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import androidx.annotation.StringRes
import org.joda.time.LocalDate

object DatePickerHelper {

    /**
     * Shows a date picker with the title, set to the given date; the date the user sets is handed on.
     */
    @JvmStatic
    fun pickDate(
        context: Context,
        onPicked: (DatePicker?, LocalDate) -> Unit,
        @StringRes title: Int,
        date: LocalDate
    ) {
        // DatePickerDialog counts months from 0 and Joda from 1, so Joda's March (3) is 2 here,
        // and the picked month gets 1 added back.
        val dialog = DatePickerDialog(
            context,
            { picker, year, month, dayOfMonth -> onPicked(picker, LocalDate(year, month + 1, dayOfMonth)) },
            date.year,
            date.monthOfYear - 1,
            date.dayOfMonth
        )
        dialog.setTitle(title)
        dialog.show()
    }
}
