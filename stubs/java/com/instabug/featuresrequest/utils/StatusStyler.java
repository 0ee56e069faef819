// Stand-in for the Instabug SDK's status styler (the SDK is not served): writes a feature
// request's status name in its colour.
package com.instabug.featuresrequest.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.instabug.featuresrequest.R;

public class StatusStyler {

    public static void apply(int status, String color, TextView view, Context context) {
        String[] names = context.getResources().getStringArray(R.array.ib_feature_request_statuses);
        view.setText(status >= 0 && status < names.length ? names[status] : "");
        view.setTextColor(Color.parseColor(color));
    }
}
