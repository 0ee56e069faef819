/*
 * ButterKnife binding: construction finds the amount and cardName TextViews under the source view
 * and assigns them to the activity's fields, and unbind clears them again.
 */
package com.seltatix.apps.stock.views.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class ReloadTransactionDetailActivity_ViewBinding implements Unbinder {
    private ReloadTransactionDetailActivity target;

    /**
     * findRequiredViewAsType throws if either id is missing or its view is not a TextView, and the
     * quoted field name appears in that error.
     */
    public ReloadTransactionDetailActivity_ViewBinding(ReloadTransactionDetailActivity target, View source) {
        this.target = target;
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.cardName = Utils.findRequiredViewAsType(source, R.id.cardName, "field 'cardName'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException because the first one set target to null.
        ReloadTransactionDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.amount = null;
            target.cardName = null;
        }
    }
}
