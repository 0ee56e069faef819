package com.seltatix.nomnom.android.location;

/**
 * A search near the user was asked for while the user's location is not available.
 */
public class UserLocationUnknown extends Exception {

    public UserLocationUnknown() {
        // A fixed message with no cause attached, so why the location is missing is not kept.
        super("The user's location is unknown");
    }
}
