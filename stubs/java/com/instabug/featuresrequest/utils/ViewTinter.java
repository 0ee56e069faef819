// Stand-in for the Instabug SDK's view tinter (the SDK is not served): tints a view's background.
package com.instabug.featuresrequest.utils;

import android.graphics.PorterDuff;
import android.view.View;

public class ViewTinter {

    public static void tint(View view, int color) {
        view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
