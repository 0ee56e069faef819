/*
 * ButterKnife binding for FullScreenTextActivity: the constructor looks up the required textView,
 * and unbind clears it. A missing view id makes the constructor throw.
 */
package com.seltatix.apps.stock.views.more;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class FullScreenTextActivity_ViewBinding implements Unbinder {
    private FullScreenTextActivity target;

    public FullScreenTextActivity_ViewBinding(FullScreenTextActivity target, View source) {
        this.target = target;
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    public void unbind() {
        FullScreenTextActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the field makes any repeated unbind fail with
        // IllegalStateException.
        this.target = null;
        target.textView = null;
    }
}
