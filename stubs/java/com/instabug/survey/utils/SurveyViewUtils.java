// Stand-in for the Instabug SDK's survey text helper (the SDK is not served): a long question
// scrolls inside its text view.
package com.instabug.survey.utils;

import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class SurveyViewUtils {

    public static void setupTextView(TextView textView) {
        textView.setMovementMethod(new ScrollingMovementMethod());
    }
}
