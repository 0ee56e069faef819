/*
 * Connects OrderTimingActivity's three view fields to the views in its layout and clears them
 * again. The constructor finds each view by id and checks its type against the source view; unbind
 * nulls the fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.seltatix.apps.stock.views.order.timing;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.seltatix.apps.stock.R;

import butterknife.internal.Utils;

public class OrderTimingActivity_ViewBinding implements Unbinder {
    private OrderTimingActivity target;

    public OrderTimingActivity_ViewBinding(OrderTimingActivity target, View source) {
        this.target = target;

        target.startOrder = Utils.findRequiredViewAsType(source, R.id.startOrderButton, "field 'startOrder'", Button.class);
        target.daySpinner = Utils.findRequiredViewAsType(source, R.id.daySpinner, "field 'daySpinner'", Spinner.class);
        target.timeSpinner = Utils.findRequiredViewAsType(source, R.id.timeSpinner, "field 'timeSpinner'", Spinner.class);
    }

    @Override
    public void unbind() {
        OrderTimingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startOrder = null;
        target.daySpinner = null;
        target.timeSpinner = null;
    }
}
