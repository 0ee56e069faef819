// Stand-in for the Instabug SDK's orientation helper (the SDK is not served).
package com.instabug.library.util;

import android.app.Activity;
import android.content.res.Configuration;

public class OrientationUtils {

    public static boolean isInLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
