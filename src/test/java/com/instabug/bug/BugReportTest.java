/*
 * Robolectric test that runs one bug report from start to finish. It adds a fake accelerometer,
 * starts Instabug with shake invocation, and checks that only the stronger of two shakes opens
 * BugReportActivity. It then attaches an extra screenshot, checks arrow annotation bounds, types a
 * message in the report form and sends it. The steps share the state of the BugManager and
 * ExtraScreenshotManager singletons, so their order matters.
 */
package com.instabug.bug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.widget.EditText;

import com.instabug.bug.model.Bug;
import com.instabug.bug.screenshot.ExtraScreenshotManager;
import com.instabug.library.Instabug;
import com.instabug.library.annotation.AnnotationBounds;
import com.instabug.library.annotation.item.ArrowAnnotation;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.model.Attachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BugReportTest {

    private void shake(SensorManager sensors, Sensor accelerometer, float g) {
        // Converts a multiple of g into m/s² on the x axis only. For example, g = 2 gives about
        // 19.6 and g = 4 about 39.2. Every event carries the same timestamp, 1.
        float a = g * SensorManager.GRAVITY_EARTH;
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{a, 0, 0}).setTimestamp(1).build());
    }

    @Test
    public void aHardShakeOpensABugReportThatIsAnnotatedAndKept() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Setup order is fake sensor, then SDK, then threshold, then an activity to observe the
        // started intents.
        shadowOf(sensors).addSensor(accelerometer);
        new Instabug.Builder(app, "key").setInvocationEvents(InstabugInvocationEvent.SHAKE).build();
        // With this threshold, the test expects a 2 g event to start nothing and a 4 g event to
        // open the report.
        BugReporting.setShakingThreshold(280);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        shake(sensors, accelerometer, 2);
        assertNull(shadowOf(screen).getNextStartedActivity());
        shake(sensors, accelerometer, 4);
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(BugReportActivity.class.getName(), report.getComponent().getClassName());

        Uri screenshot = Uri.parse("file:///cache/menu.png");
        // start is called before onExtraScreenshotCaptured. The captured URI is expected as the
        // data of the next activity started from the screen.
        ExtraScreenshotManager.getInstance().start(screen);
        ExtraScreenshotManager.getInstance().onExtraScreenshotCaptured(screenshot);
        assertEquals(screenshot, shadowOf(screen).getNextStartedActivity().getData());

        AnnotationBounds bounds = new AnnotationBounds();
        ArrowAnnotation arrow = new ArrowAnnotation(new PointF(), new PointF(), Color.RED, 4);
        // The arrow runs from (120, 40) to (20, 200), right to left and downward. The bounds are
        // expected to hold the smaller and larger value of each axis, (20, 40, 120, 200). Their
        // start edges record that the arrow began at the right and at the top.
        arrow.setStart(120, 40, bounds);
        arrow.setEnd(20, 200, bounds);
        assertEquals(new AnnotationBounds(20, 40, 120, 200), bounds);
        assertEquals(AnnotationBounds.HorizontalEdge.RIGHT, bounds.xStart);
        assertEquals(AnnotationBounds.VerticalEdge.TOP, bounds.yStart);

        // The current bug is kept before sending, so it can still be checked after BugManager
        // moves on to a new one.
        Bug bug = BugManager.getInstance().getBug();
        BugReportActivity form = Robolectric.buildActivity(BugReportActivity.class, report).setup().get();
        ((EditText) form.findViewById(R.id.instabug_edit_text_message)).setText("The menu froze");
        // Tapping send is expected to finish the form, mark the bug READY_TO_BE_SENT, keep the
        // typed message and have the screenshot as the first attachment, of type EXTRA_IMAGE.
        form.findViewById(R.id.instabug_btn_send).performClick();

        assertTrue(form.isFinishing());
        assertEquals(Bug.BugState.READY_TO_BE_SENT, bug.getBugState());
        assertEquals("The menu froze", bug.getMessage());
        assertEquals(Attachment.Type.EXTRA_IMAGE, bug.getAttachments().get(0).getType());
        assertFalse(bug == BugManager.getInstance().getBug());
    }
}
