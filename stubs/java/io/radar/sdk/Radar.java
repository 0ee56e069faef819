// Stand-in for the Radar location SDK (io.radar:sdk), which is not served: the members the app
// calls. It keeps the key, the user's metadata and whether tracking is on; it sends nothing.
package io.radar.sdk;

import android.content.Context;

import org.json.JSONObject;

public class Radar {

    private static String publishableKey;
    private static JSONObject metadata;
    private static RadarTrackingOptions trackingOptions;

    public static void initialize(Context context, String publishableKey) {
        Radar.publishableKey = publishableKey;
    }

    public static void setMetadata(JSONObject metadata) {
        Radar.metadata = metadata;
    }

    public static void startTracking(RadarTrackingOptions options) {
        trackingOptions = options;
    }
}
