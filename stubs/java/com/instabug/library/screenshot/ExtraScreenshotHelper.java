// Stand-in for the Instabug SDK's extra screenshot capture (the SDK is not served): holds the
// listener that a capture reaches, from init() until release().
package com.instabug.library.screenshot;

import android.net.Uri;

public class ExtraScreenshotHelper {

    public interface OnCaptureListener {
        void onExtraScreenshotCaptured(Uri screenshotUri);
    }

    private OnCaptureListener listener;

    public void init(OnCaptureListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }
}
