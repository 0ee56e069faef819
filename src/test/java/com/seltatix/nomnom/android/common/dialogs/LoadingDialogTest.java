/*
 * Checks that the loading helper keeps one dialog per activity. A second show call leaves the
 * dialog already on screen as the latest one, and dismissing hides that dialog and clears the
 * helper's showing flag. The main looper is drained after the dismiss call so any work it posts
 * has run before the checks.
 */
package com.seltatix.nomnom.android.common.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// These helpers do not need the app's own Application
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadingDialogTest {

    @Test
    public void oneLoaderPerActivityUntilItIsDismissed() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        LoadingDialog.showLoading(activity, "Loading");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertTrue(shown.findViewById(com.seltatix.nomnom.android.common.R.id.loader) != null);
        LoadingDialog.showLoading(activity, "Loading");
        // A second dialog would have become the latest dialog, so sameness proves the earlier one
        // was reused.
        assertSame(shown, ShadowDialog.getLatestDialog());

        LoadingDialog.dismissLoading();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(shown.isShowing());
        assertFalse(LoadingDialog.isLoadingShowing());
    }
}
