// Stand-in for the Instabug SDK's bitmap helper (the SDK is not served).
package com.instabug.library.annotation.utility;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapUtils {

    /** The bitmap scaled so that its longer side is {@code dp} density-independent pixels. */
    public static Bitmap scale(Bitmap bitmap, int dp, Context context) {
        float size = dp * context.getResources().getDisplayMetrics().density;
        float factor = size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
