// Stand-in for the Instabug SDK's invocation events (the SDK is not served).
package com.instabug.library.invocation;

public enum InstabugInvocationEvent {
    /**
     * Only SHAKE exists here; the SDK also has FLOATING_BUTTON, SCREENSHOT and more.
     */
    SHAKE
}
