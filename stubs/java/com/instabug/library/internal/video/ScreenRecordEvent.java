// Stand-in for the Instabug SDK's screen recording event (the SDK is not served): status 0
// recording stopped, 1 video encoded, 2 recording dropped; with the video's address.
package com.instabug.library.internal.video;

import android.net.Uri;

public class ScreenRecordEvent {

    private final int status;
    private final Uri videoUri;

    public ScreenRecordEvent(int status, Uri videoUri) {
        this.status = status;
        this.videoUri = videoUri;
    }

    public int getStatus() {
        return status;
    }

    public Uri getVideoUri() {
        return videoUri;
    }
}
