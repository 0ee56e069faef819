/*
 * Checks the bug-report flow on the home screen. One accelerometer reading sent to the registered
 * sensor listeners should make the reporting library start its report activity. Filling in and
 * sending that form should leave the library's current bug ready to send, with the typed message.
 */
package com.seltatix.apps.stock.views;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;

import com.instabug.bug.BugManager;
import com.instabug.bug.BugReportActivity;
import com.instabug.bug.model.Bug;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bug report from the app's start with its own bug-reporting key, on a phone with an
 * accelerometer: shaking it hard opens a bug report that is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class BugReportJobsTest {

    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Test
    public void shakingTheHomeScreenOpensABugReportThatIsKept() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A single reading of four times Earth's gravity on the x axis, with timestamp 1, is
        // expected to count as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[]{4 * SensorManager.GRAVITY_EARTH, 0, 0}).setTimestamp(1).build());

        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(BugReportActivity.class.getName(), report.getComponent().getClassName());
        // The bug is fetched before the form is built, so the last two assertions check the same
        // object the form updated.
        Bug bug = BugManager.getInstance().getBug();
        BugReportActivity form = Robolectric.buildActivity(BugReportActivity.class, report).setup().get();
        ((EditText) form.findViewById(com.instabug.bug.R.id.instabug_edit_text_message)).setText("The menu froze");
        form.findViewById(com.instabug.bug.R.id.instabug_btn_send).performClick();
        // Sending is expected to close the form.
        assertTrue(form.isFinishing());
        assertEquals(Bug.BugState.READY_TO_BE_SENT, bug.getBugState());
        assertEquals("The menu froze", bug.getMessage());
    }
}
