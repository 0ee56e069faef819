// Stand-in for the Instabug SDK's logger (the SDK is not served): logs through android.util.Log
// under the caller's class name.
package com.instabug.library.util;

import android.util.Log;

public class InstabugSDKLogger {

    private static String tag(Object caller) {
        Class<?> type = caller instanceof Class ? (Class<?>) caller : caller.getClass();
        return "Instabug-" + type.getSimpleName();
    }

    public static void v(Object caller, String message) {
        Log.v(tag(caller), message);
    }

    public static void d(Object caller, String message) {
        Log.d(tag(caller), message);
    }

    public static void i(Object caller, String message) {
        Log.i(tag(caller), message);
    }

    public static void e(Object caller, String message) {
        Log.e(tag(caller), message);
    }

    public static void e(Object caller, String message, Throwable error) {
        Log.e(tag(caller), message, error);
    }
}
