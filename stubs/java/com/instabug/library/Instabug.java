// Stand-in for the Instabug SDK's entry point (the SDK is not served): started by the app
// with its key and invocation events, enabled or disabled from the debug panel, and read by
// the SDK's screens for the context, theme and primary colour. With the SHAKE event, shaking
// the device harder than BugReporting's threshold opens a bug report on the screen in front.
// Nothing is sent anywhere.
package com.instabug.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.instabug.bug.BugManager;
import com.instabug.bug.BugReportIntents;
import com.instabug.bug.BugReporting;

import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.tracking.InstabugInternalTrackingDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Instabug {

    private static final int PRIMARY_COLOR = Color.rgb(0x1D, 0x82, 0xDC);

    private static Instabug instance;
    private static boolean enabled;

    private final Application application;
    private final String token;
    private final List<InstabugInvocationEvent> invocationEvents;

    private Instabug(Application application, String token, List<InstabugInvocationEvent> invocationEvents) {
        this.application = application;
        this.token = token;
        this.invocationEvents = invocationEvents;
    }

    public static Context getApplicationContext() {
        return instance != null ? instance.application : null;
    }

    /**
     * A fixed colour in this stub, unlike the Instabug SDK, whose primary colour the app can set
     * with Instabug.setPrimaryColor.
     */
    public static int getPrimaryColor() {
        return PRIMARY_COLOR;
    }

    /**
     * This stub always gives the light theme, unlike the Instabug SDK, where the app can choose
     * the colour theme.
     */
    public static InstabugColorTheme getTheme() {
        return InstabugColorTheme.InstabugColorThemeLight;
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static class Builder {

        private final Application application;
        private final String token;
        private List<InstabugInvocationEvent> invocationEvents = Collections.emptyList();

        public Builder(Application application, String token) {
            this.application = application;
            this.token = token;
        }

        public Builder setInvocationEvents(InstabugInvocationEvent... events) {
            invocationEvents = Arrays.asList(events);
            return this;
        }

        public Instabug build() {
            // The token is stored but never read in this stub, unlike the Instabug SDK, which uses
            // the app token to identify the app to its servers.
            instance = new Instabug(application, token, invocationEvents);
            enabled = true;
            InstabugInternalTrackingDelegate.init(application);
            if (invocationEvents.contains(InstabugInvocationEvent.SHAKE)) {
                SensorManager sensors = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
                Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (accelerometer != null) {
                    sensors.registerListener(new ShakeListener(), accelerometer, SensorManager.SENSOR_DELAY_UI);
                }
            }
            return instance;
        }
    }

    /** The shaking threshold is in hundredths of g beyond gravity. */
    private static class ShakeListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            double force = (Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH - 1) * 100;
            Activity activity = InstabugInternalTrackingDelegate.getInstance().getCurrentActivity();
            if (enabled && force >= BugReporting.getShakingThreshold() && activity != null) {
                BugManager.getInstance().getBug();
                activity.startActivity(BugReportIntents.getBugReportingIntent(activity));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
