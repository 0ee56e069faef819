// Stand-in for the Instabug SDK's theme attribute helper (the SDK is not served).
package com.instabug.library.util;

import android.content.Context;
import android.util.TypedValue;

public class AttrResolver {

    public static int resolveAttributeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
