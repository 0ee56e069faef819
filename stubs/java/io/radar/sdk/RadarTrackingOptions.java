// Stand-in for the Radar SDK's RadarTrackingOptions: the tracking presets.
package io.radar.sdk;

public class RadarTrackingOptions {

    public static final RadarTrackingOptions CONTINUOUS = new RadarTrackingOptions();
    public static final RadarTrackingOptions RESPONSIVE = new RadarTrackingOptions();
    public static final RadarTrackingOptions EFFICIENT = new RadarTrackingOptions();
}
