// Stand-in for Google Places (not served): the SDK's start-up switch. The key is kept; the
// places themselves come from the platform geocoder (see AutocompleteSupportFragment).
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
