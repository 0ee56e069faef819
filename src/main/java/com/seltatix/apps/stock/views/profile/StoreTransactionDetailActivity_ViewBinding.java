/*
 * ButterKnife binding for StoreTransactionDetailActivity: construction assigns the storeDetail
 * RelativeLayout found under the source view, and unbind clears it.
 */
package com.seltatix.apps.stock.views.profile;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class StoreTransactionDetailActivity_ViewBinding implements Unbinder {
    private StoreTransactionDetailActivity target;

    /**
     * Throws if R.id.storeDetail is absent or its view is not a RelativeLayout, naming field
     * 'storeDetail' in the message.
     */
    public StoreTransactionDetailActivity_ViewBinding(StoreTransactionDetailActivity target, View source) {
        this.target = target;
        target.storeDetail = Utils.findRequiredViewAsType(source, R.id.storeDetail, "field 'storeDetail'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException because the first call set target to null.
        StoreTransactionDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.storeDetail = null;
        }
    }
}
