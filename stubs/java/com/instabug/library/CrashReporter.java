// Stand-in for the Instabug SDK's crash reporter (the SDK is not served): keeps each crash
// report, made of the state the report manager holds, on the device. Nothing is sent anywhere.
package com.instabug.library;

import java.util.ArrayList;
import java.util.List;

public class CrashReporter {

    public static class CrashReport {
        public final long time;
        public final String screen;

        CrashReport(long time, String screen) {
            this.time = time;
            this.screen = screen;
        }
    }

    private static CrashReporter instance;
    private final List<CrashReport> reports = new ArrayList<>();

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public synchronized void report() {
        ReportManager state = ReportManager.getInstance();
        reports.add(new CrashReport(state.getTime(), state.getScreen()));
    }

    public synchronized List<CrashReport> getReports() {
        return new ArrayList<>(reports);
    }
}
