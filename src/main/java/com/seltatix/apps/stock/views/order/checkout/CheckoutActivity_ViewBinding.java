/*
 * Connects a checkout activity's view fields to views found by id under a given root, and clears
 * them again on unbind. The constructor looks up each view and casts it to the field's type.
 * Unbind first drops its reference to the target and then nulls every field, so each binding can
 * be released only once.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.order.details.OrderDetailsView;

public class CheckoutActivity_ViewBinding implements Unbinder {
    private CheckoutActivity target;

    /**
     * Each lookup throws an exception that names the field if the id is missing from source or its
     * view has another type, so the layout must hold all eight ids.
     */
    public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
        this.target = target;

        target.productLayout = Utils.findRequiredViewAsType(source, R.id.productLayout, "field 'productLayout'", LinearLayout.class);
        target.tipView = Utils.findRequiredViewAsType(source, R.id.tipSelection, "field 'tipView'", CheckoutTipView.class);
        target.processOrder = Utils.findRequiredViewAsType(source, R.id.processOrder, "field 'processOrder'", Button.class);
        target.creditRecycler = Utils.findRequiredViewAsType(source, R.id.cardRecycler, "field 'creditRecycler'", RecyclerView.class);
        target.guestView = Utils.findRequiredViewAsType(source, R.id.guestView, "field 'guestView'", CheckoutGuestLayout.class);
        target.userView = Utils.findRequiredViewAsType(source, R.id.userView, "field 'userView'", CheckoutUserLayout.class);
        target.tipSelectionContainer = Utils.findRequiredViewAsType(source, R.id.tipSelectionContainer, "field 'tipSelectionContainer'", LinearLayout.class);
        // This id is read from a second resource class, not the app's own, yet it must still
        // resolve to a view inside the same source layout.
        target.orderDetailsView = Utils.findRequiredViewAsType(source, com.olo.bostonmarket.R.id.orderDetails, "field 'orderDetailsView'", OrderDetailsView.class);
    }

    @Override
    public void unbind() {
        CheckoutActivity target = this.target;
        // A second call finds the target already null and throws, rather than repeating the
        // cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productLayout = null;
        target.tipView = null;
        target.processOrder = null;
        target.creditRecycler = null;
        target.guestView = null;
        target.userView = null;
        target.tipSelectionContainer = null;
        target.orderDetailsView = null;
    }

}
