/*
 * Shows the tooltip fragment over a real activity and checks its title, its message read from a
 * string resource, and the y offset of its dialog window. It then presses the confirm button and
 * expects the close listener to have run and the fragment to be out of the manager. The looper is
 * idled after showing and after the click so the fragment transaction and the dismissal have been
 * carried out.
 */
package com.seltatix.nomnom.android.common.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltatix.nomnom.android.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// These helpers do not need the app's own Application
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolTipFragmentTest {

    @Test
    public void showsItsTitleAndMessageAndGotItClosesIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ToolTipFragment fragment = ToolTipFragment.newInstance("Rewards",
                R.string.common_view_info_accessibility_close, 10, 200);
        // A one-element array lets the lambda set the flag, since Java lambdas can only capture
        // effectively final locals.
        boolean[] closed = {false};
        fragment.setOnCloseListener(() -> closed[0] = true);

        fragment.show(activity.getSupportFragmentManager(), "tip");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Rewards", ((TextView) fragment.requireView().findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Close", ((TextView) fragment.requireView().findViewById(R.id.messageTextView)).getText().toString());
        assertEquals(200, fragment.getDialog().getWindow().getAttributes().y);
        assertFalse(closed[0]);

        fragment.requireView().findViewById(R.id.gotItButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(closed[0]);
        assertTrue(fragment.isDetached() || !fragment.isAdded());
    }
}
