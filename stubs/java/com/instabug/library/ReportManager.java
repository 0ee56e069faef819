// Stand-in for the Instabug SDK's report manager (the SDK is not served): keeps the state a
// report is made of (when it was taken and the screen that showed). Nothing is sent anywhere.
package com.instabug.library;

import android.app.Activity;
import android.content.Context;

import com.instabug.library.tracking.InstabugInternalTrackingDelegate;

public class ReportManager {

    private static ReportManager instance;
    private Context context;
    private long time;
    private String screen;

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        this.context = context;
        this.time = System.currentTimeMillis();
        Activity activity = InstabugInternalTrackingDelegate.getInstance().getCurrentActivity();
        this.screen = activity != null ? activity.getClass().getName() : null;
    }

    long getTime() {
        return time;
    }

    String getScreen() {
        return screen;
    }
}
