package com.seltatix.nomnom.android.location;

//  Thrown when a search needs the user's location and none is available
public class UserLocationUnknown extends Exception {
    public UserLocationUnknown() {
        super("The user's location is unknown");
    }
}
