/*
 * Opens the picker helper on a preset date, changes the date in the dialog and confirms, then
 * checks that the listener gets the new date as a joda LocalDate.
 */
package com.seltatix.nomnom.android.common.pickers

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.seltatix.nomnom.android.common.R
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

// These helpers do not need the app's own Application
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatePickerHelperTest {

    @Test
    fun thePickerOpensOnTheDateAndHandsOnTheOneSet() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var picked: LocalDate? = null

        DatePickerHelper.pickDate(activity, { _, date -> picked = date }, R.string.common_view_info_accessibility_close, LocalDate(1990, 1, 31))
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The platform picker counts months from 0, so January shows as month 0.
        assertEquals(0, dialog.datePicker.month)

        // Month 11 is December in the platform picker, while the listener's LocalDate counts
        // months from 1, hence 1991-12-24.
        dialog.updateDate(1991, 11, 24)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the click's posted work before the listener's result is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LocalDate(1991, 12, 24), picked)
    }
}
