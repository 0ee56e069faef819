// Stand-in for the Instabug SDK's "powered by" badge (the SDK is not served).
package com.instabug.survey.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instabug.survey.R;

public class PoweredByUtils {

    public static void showPoweredBy(Context context, LinearLayout container) {
        container.removeAllViews();
        TextView badge = new TextView(context);
        badge.setText(R.string.instabug_str_powered_by_instabug);
        container.addView(badge);
        container.setVisibility(View.VISIBLE);
    }

    public static void hidePoweredBy(View rootView) {
        rootView.findViewById(R.id.instabug_pbi_container).setVisibility(View.GONE);
    }
}
