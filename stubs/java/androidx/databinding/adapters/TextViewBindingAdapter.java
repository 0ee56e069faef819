// Stand-in for the AndroidX data-binding adapters (not served): sets a TextView's text
// unless it already shows the same text, so a rebind does not reset the cursor.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
