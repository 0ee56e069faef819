// Stand-in for the Instabug SDK's automatic screen recorder (the SDK is not served). The
// stand-in records no screen, so it is never enabled; a crash is still marked when told.
package com.instabug.library.internal.video;

public class InternalAutoScreenRecorderHelper {

    private static InternalAutoScreenRecorderHelper instance;
    private boolean crashOccurred;

    public static synchronized InternalAutoScreenRecorderHelper getInstance() {
        if (instance == null) {
            instance = new InternalAutoScreenRecorderHelper();
        }
        return instance;
    }

    public boolean isEnabled() {
        return false;
    }

    public void setCrashOccurred(boolean crashOccurred) {
        this.crashOccurred = crashOccurred;
    }
}
