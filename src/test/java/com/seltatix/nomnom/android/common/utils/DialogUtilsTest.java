/*
 * Checks dialog helpers on a real activity. Cancelling a dialog that has a negative button reports
 * that button's id to the click listener, and no message dialog is built once the activity is
 * finishing. The second test checks that the error text helper falls back to a general message for
 * an exception with no message, and passes a present message through unchanged.
 */
package com.seltatix.nomnom.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.seltatix.nomnom.android.common.dialogs.AlertDialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// These helpers do not need the app's own Application
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogUtilsTest {

    @Test
    public void cancellingADialogWithANegativeButtonAnswersAsThatButton() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Starts at 0, which matches none of the dialog button constants, so the final value shows
        // the listener really ran.
        int[] answered = {0};

        AlertDialog dialog = DialogUtils.showDialogWithCancel(activity, "Remove the card?", "Cards",
                "Remove", null, "Keep", (d, which) -> answered[0] = which, true);
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DialogInterface.BUTTON_NEGATIVE, answered[0]);

        // finish() marks the activity as finishing, and the helper then returns null instead of a
        // dialog.
        activity.finish();
        assertNull(DialogUtils.showMessage(activity, "No dialog over a finishing screen"));
    }

    @Test
    public void anErrorWithoutAMessageShowsTheGeneralOne() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        AlertDialogs.showErrorMessage(activity, ErrorMessages.getMessage(activity, new IllegalStateException()));
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Something went wrong. Please try again.", message.getText().toString());
        assertEquals("Store closed", ErrorMessages.getMessage(activity, new IllegalStateException("Store closed")));
    }
}
