// Stand-in for the Instabug SDK's features (the SDK is not served).
package com.instabug.library;

public enum Feature {
    WHITE_LABELING;

    public enum State {
        ENABLED,
        DISABLED
    }
}
