/*
 * Wires the add-card sheet's three buttons to the fragment's single onClick method and removes
 * those listeners on unbind. Each view is found by id in the source layout. Each listener is a
 * debouncing one, which drops a tap that comes right after one already handled, so a double tap
 * cannot launch two screens.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class CheckoutAddCardBottomSheetFragment_ViewBinding implements Unbinder {
    private CheckoutAddCardBottomSheetFragment target;
    /**
     * The three views are kept so unbind can detach listeners from the same instances.
     */
    private View addGiftCardView;
    private View addCreditCardView;
    private View cancelView;

    /**
     * target is final so the listeners can capture it. Each listener passes on the clicked view,
     * and onClick branches on that view's id.
     */
    public CheckoutAddCardBottomSheetFragment_ViewBinding(final CheckoutAddCardBottomSheetFragment target, View source) {
        this.target = target;

        addGiftCardView = Utils.findRequiredView(source, R.id.addGiftCard, "method 'onClick'");
        addGiftCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        addCreditCardView = Utils.findRequiredView(source, R.id.addCreditCard, "method 'onClick'");
        addCreditCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        addGiftCardView.setOnClickListener(null);
        addGiftCardView = null;
        addCreditCardView.setOnClickListener(null);
        addCreditCardView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }

}
