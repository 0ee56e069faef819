// Stand-in for the Instabug SDK's colour helper (the SDK is not served).
package com.instabug.library.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.instabug.library.Instabug;

public class Colorizer {

    public static Drawable getPrimaryColorTintedDrawable(Drawable drawable) {
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(Instabug.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
        return tinted;
    }
}
