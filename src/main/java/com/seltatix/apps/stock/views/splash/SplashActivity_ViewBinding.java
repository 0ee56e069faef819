/*
 * Binds the splash activity's progress spinner field and clears it again. The constructor looks
 * the view up by id and fails if it is missing or of another type; unbind nulls the field.
 */
package com.seltatix.apps.stock.views.splash;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.progressSpinner = Utils.findRequiredViewAsType(source, R.id.progressSpinner, "field 'progressSpinner'", ProgressBar.class);
    }

    
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressSpinner = null;
    }
}
