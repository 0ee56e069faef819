package com.seltatix.nomnom.android.location;

/**
 * No location could be had for the user: nothing known yet, or no access to it.
 */
public class LocationNotFound extends Exception {

    public LocationNotFound() {
        // One fixed message for every cause: location off, no permission, or no fix yet.
        super("The user's location could not be found");
    }
}
