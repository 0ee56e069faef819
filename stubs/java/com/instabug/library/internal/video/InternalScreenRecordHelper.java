// Stand-in for the Instabug SDK's screen recorder (the SDK is not served). Screens cannot be
// recorded here: init() starts nothing and the recorder never records.
package com.instabug.library.internal.video;

public class InternalScreenRecordHelper {

    private static InternalScreenRecordHelper instance;

    public static synchronized InternalScreenRecordHelper getInstance() {
        if (instance == null) {
            instance = new InternalScreenRecordHelper();
        }
        return instance;
    }

    public void init() {
    }

    public boolean isRecording() {
        return false;
    }
}
