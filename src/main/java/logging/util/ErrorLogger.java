package logging.util;

import timber.log.Timber;

/**
 * The app's one error and debug log, written to Timber. {@link #tag(String)} names the tag of
 * the next message only, as Timber does.
 */
public class ErrorLogger {

    public static void tag(String tag) {
        Timber.tag(tag);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void log(String message) {
        Timber.i(message);
    }

    public static void log(String tag, String message) {
        Timber.tag(tag);
        Timber.i(message);
    }

    public static void log(Throwable throwable) {
        Timber.w(throwable);
    }

    public static void logError(String message) {
        Timber.e(message);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logError(Throwable throwable, String message) {
        Timber.e(throwable, message);
    }

    public static void logThrowable(Throwable throwable, String message) {
        Timber.e(throwable, message);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void error(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void report(Throwable throwable) {
        Timber.e(throwable);
    }
}
