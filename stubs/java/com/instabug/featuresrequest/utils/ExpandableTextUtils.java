// Stand-in for the Instabug SDK's expandable text (the SDK is not served): a long text shows
// its start and "more"; tapping it toggles between the start and the whole text with "less".
package com.instabug.featuresrequest.utils;

import android.widget.TextView;

public class ExpandableTextUtils {

    private static final int COLLAPSED_LENGTH = 120;

    public static void setExpandableText(TextView view, String text, String more, String less,
                                         boolean expanded, Runnable onToggle) {
        if (text == null || text.length() <= COLLAPSED_LENGTH) {
            view.setText(text);
            view.setOnClickListener(null);
            return;
        }
        view.setText(expanded ? text + " " + less : text.substring(0, COLLAPSED_LENGTH) + "\u2026 " + more);
        view.setOnClickListener(v -> onToggle.run());
    }
}
