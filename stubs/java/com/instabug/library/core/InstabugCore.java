// Stand-in for the Instabug SDK's core (the SDK is not served). Features come with a paid
// plan that the stand-in does not have, so each one is disabled.
package com.instabug.library.core;

import com.instabug.library.Feature;

public class InstabugCore {

    public static Feature.State getFeatureState(Feature feature) {
        return Feature.State.DISABLED;
    }
}
