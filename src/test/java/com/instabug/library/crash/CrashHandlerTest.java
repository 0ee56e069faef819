/*
 * Robolectric tests of CrashHandler.uncaughtException. setUp replaces the default
 * uncaught-exception handler with one that collects throwables in passedOn, so each test can check
 * the crash is passed on. The tests read CrashReporter's shared report count before and after,
 * because the list may already hold reports from earlier tests. tearDown puts the previous default
 * handler back.
 */
package com.instabug.library.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.instabug.library.CrashReporter;
import com.instabug.library.Instabug;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashHandlerTest {

    private final List<Throwable> passedOn = new ArrayList<>();
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void setUp() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // The collecting handler is installed before Instabug is built. Each test expects its
        // crash as the first entry of passedOn.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> passedOn.add(throwable));
        new Instabug.Builder(RuntimeEnvironment.getApplication(), "key").build();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void recordsAnUncaughtExceptionWithTheScreenAndPassesItOn() {
        // An activity is set up so there is a current screen whose class name the report should
        // record.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        int before = CrashReporter.getInstance().getReports().size();
        RuntimeException crash = new IllegalStateException("boom");

        new CrashHandler().uncaughtException(Thread.currentThread(), crash);

        List<CrashReporter.CrashReport> reports = CrashReporter.getInstance().getReports();
        assertEquals(before + 1, reports.size());
        // The newest report, at the end of the list, is expected to carry the screen's class name.
        assertEquals(screen.getClass().getName(), reports.get(reports.size() - 1).screen);
        assertSame(crash, passedOn.get(0));
    }

    @Test
    public void leavesReactNativeCrashesToReactNative() {
        int before = CrashReporter.getInstance().getReports().size();
        RuntimeException crash = new RuntimeException("js");
        // The stack trace is a single frame from reportFatalException of the exceptions manager
        // module. No report is expected to be added, but the crash must still reach the collecting
        // handler.
        crash.setStackTrace(new StackTraceElement[]{
                new StackTraceElement("com.facebook.react.modules.core.ExceptionsManagerModule", "reportFatalException", "x.java", 1)});

        new CrashHandler().uncaughtException(Thread.currentThread(), crash);

        assertEquals(before, CrashReporter.getInstance().getReports().size());
        assertSame(crash, passedOn.get(0));
    }
}
