/*
 * Checks ActivityNavigator's static helpers on plain activities under Robolectric. It covers
 * starting a screen with extras and FLAG_ACTIVITY_SINGLE_TOP, reading the extras back, starting
 * for result with and without flags, and finishing with RESULT_OK. Robolectric records each start
 * instead of launching it, so the tests read the recorded intent and build the target themselves
 * where needed.
 */
package com.seltatix.nomnom.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

// These helpers do not need the app's own Application
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityNavigatorTest {

    /**
     * An empty activity to start; it is public and static so Robolectric can create it from an
     * intent.
     */
    public static class TargetActivity extends Activity {
    }

    @Test
    public void startsTheScreenOnTopWithItsExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("storeId", "42");

        ActivityNavigator.startActivityWithExtras(activity, TargetActivity.class, extras);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("storeId"));
        // The mask tests only the single-top bit, so other flags the helper may add do not affect
        // the check.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        // Building the target from the recorded intent lets getIntentExtras read the same extras a
        // real launch would deliver.
        TargetActivity target = Robolectric.buildActivity(TargetActivity.class, started).setup().get();
        assertEquals("42", ActivityNavigator.getIntentExtras(target).getString("storeId"));
        // a screen started without extras reads an empty bundle
        assertTrue(ActivityNavigator.getIntentExtras(activity).isEmpty());
    }

    @Test
    public void forResultKeepsTheRequestCodeAndNoFlagsLetsTheScreenOpenItself() {
        TargetActivity activity = Robolectric.buildActivity(TargetActivity.class).setup().get();

        // The extras are null here, and the request code 7075 must come back unchanged in the
        // recorded start.
        ActivityNavigator.startActivityForResult(activity, TargetActivity.class, null, 7075);
        ShadowActivity.IntentForResult withFlags = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7075, withFlags.requestCode);
        assertTrue((withFlags.intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        ActivityNavigator.startActivityForResultNoFlags(activity, TargetActivity.class, new Bundle(), 3);
        ShadowActivity.IntentForResult nested = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, nested.requestCode);
        // The no-flags variant must leave the intent's flags at exactly 0.
        assertEquals(0, nested.intent.getFlags());

        // finishWithResult both sets RESULT_OK and finishes the activity, as the next two checks
        // show.
        ActivityNavigator.finishWithResult(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
