/*
 * Abstract data-binding class for an order-total layout. It holds a title and a value TextView for
 * each of six rows: subtotal, discount, tax, tip, delivery fee and total. It also keeps a slot for
 * the OrderTotalData model. The constructor stores the views it is handed in final fields, and any
 * concrete subclass implements setViewModel to fill them from the model.
 */
package com.seltatix.apps.stock.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seltatix.apps.stock.views.order.total.OrderTotalData;

public abstract class OrderTotalBinding extends ViewDataBinding {

    @NonNull
    public final TextView deliveryFeeTitle;

    @NonNull
    public final TextView deliveryFeeValue;

    @NonNull
    public final TextView discountTitle;

    @NonNull
    public final TextView subtotalTitle;

    @NonNull
    public final TextView discountValue;

    @NonNull
    public final TextView taxTitle;

    @NonNull
    public final TextView subtotalValue;

    @NonNull
    public final TextView taxValue;

    @NonNull
    public final TextView tipTitle;

    @NonNull
    public final TextView tipValue;

    @NonNull
    public final TextView totalTitle;

    @NonNull
    public final TextView totalValue;

    /**
     * Protected so that the subclass implementing setViewModel can keep and read the model it was
     * given.
     */
    protected OrderTotalData viewModel;

    /**
     * The arguments interleave titles and values (subtotalTitle comes before discountValue, and
     * taxTitle before subtotalValue), so a caller must follow exactly this order, not the visual
     * order of the rows.
     */
    protected OrderTotalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView deliveryFeeTitle, TextView deliveryFeeValue, TextView discountTitle
        , TextView subtotalTitle, TextView discountValue, TextView taxTitle
        , TextView subtotalValue, TextView taxValue, TextView tipTitle
        , TextView tipValue, TextView totalTitle, TextView totalValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deliveryFeeTitle = deliveryFeeTitle;
        this.deliveryFeeValue = deliveryFeeValue;
        this.discountTitle = discountTitle;
        this.subtotalTitle = subtotalTitle;
        this.discountValue = discountValue;
        this.taxTitle = taxTitle;
        this.subtotalValue = subtotalValue;
        this.taxValue = taxValue;
        this.tipTitle = tipTitle;
        this.tipValue = tipValue;
        this.totalTitle = totalTitle;
        this.totalValue = totalValue;
    }

    /**
     * Null is accepted, per the annotation; what the views show for a null model is left to the
     * implementing subclass.
     */
    public abstract void setViewModel(@Nullable OrderTotalData viewModel);
}
