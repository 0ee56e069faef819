/*
 * Handles uncaught exceptions: flags the screen recorder when it is enabled, sets up the report
 * manager, and reports the crash unless the stack trace contains the given package prefix. It then
 * hands the exception to the handler that was the default when this object was created.
 */
package com.instabug.library.crash;

import com.instabug.library.Instabug;
import com.instabug.library.ReportManager;
import com.instabug.library.CrashReporter;
import com.instabug.library.internal.video.InternalAutoScreenRecorderHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        // Whatever handler is the default at construction receives each exception after the
        // reporting steps.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        /* When screen recorder is enabled; mark its task as a crash */
        if (InternalAutoScreenRecorderHelper.getInstance().isEnabled()) {
            InternalAutoScreenRecorderHelper.getInstance().setCrashOccurred(true);
        }
        // Set up with the application context before report() runs.
        ReportManager.getInstance().initialize(Instabug.getApplicationContext());
        if (!isReactNativeCrash(stackTraceToString(throwable))) {
            CrashReporter.getInstance().report();

        }
        defaultHandler.uncaughtException(thread, throwable);
    }

    private String stackTraceToString(Throwable e) {
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result, true);
        e.printStackTrace(printWriter);
        return result.getBuffer().toString();
    }

    /**
     * Checks the full printed trace text, including causes, for the package prefix.
     */
    private boolean isReactNativeCrash(String stackTrace) {
        return stackTrace.contains("com.facebook.react.modules");
    }
}
