/*
 * Provides a static no-op method that callers can call safely.
 */
package com.seltatix.apps.stock.utils;

public class EmptyUtils {
    // Intentionally empty.
    public static void doNothing() {

    }
}
