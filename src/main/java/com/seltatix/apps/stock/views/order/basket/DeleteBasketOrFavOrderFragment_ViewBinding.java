/*
 * Connects DeleteBasketOrFavOrderFragment's single onClick handler to the delete-basket,
 * delete-favorite and cancel views through debounced listeners. The fragment has no view fields,
 * so unbind only clears the target reference and throws if it is called twice.
 */
package com.seltatix.apps.stock.views.order.basket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class DeleteBasketOrFavOrderFragment_ViewBinding implements Unbinder {

    private DeleteBasketOrFavOrderFragment target;
    private View deleteBasketView;
    private View deleteFavOrderView;
    private View cancelView;

    public DeleteBasketOrFavOrderFragment_ViewBinding(final DeleteBasketOrFavOrderFragment target, final View source) {

        this.target = target;

        View view;
        // All three views route to the same onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.delBasket, "method 'onClick'");
        deleteBasketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(final View p0) {

                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.delFavOrder, "method 'onClick'");
        deleteFavOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(final View p0) {

                target.onClick(p0);
            }
        });
        // The cancel view also calls onClick; the fragment handles its id by just dismissing.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(final View p0) {

                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        DeleteBasketOrFavOrderFragment target = this.target;
        // Only the target is cleared; a repeated call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}
