package com.seltatix.apps.stock.utils;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Binding adapters for the text sizes the data-bound layouts set (the rewards' divider header).
 */
public class TextStyles {

    // text size in scaled pixels, following the user's font size
    public static void applyTextSize(TextView view, float sizeSp) {
        // With a font scale of 1.3, a size of 14 is drawn as large as 18.2dp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    // text size in density-independent pixels, whatever the user's font size
    public static void applyTextDimension(TextView view, int sizeDp) {
        // The int is widened to float. On a 3x screen, 14 gives 42 pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }
}
