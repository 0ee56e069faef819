/*
 * ButterKnife binding for ContactUsActivity. The constructor finds the background ImageView in the
 * source view and stores it on the activity, and throws if that id is missing. unbind clears the
 * field.
 */
package com.seltatix.apps.stock.views.more;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;

    public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
        this.target = target;
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    }

    public void unbind() {
        ContactUsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind throws instead of touching the activity
        // again.
        this.target = null;
        target.background = null;
    }
}
