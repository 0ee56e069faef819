/*
 * Holds the views of one product row at checkout: image, name, options, quantity, cost and a
 * layout barrier. Its inflate methods take a parent and an attach flag. The binding has no
 * variables; callers fill the views directly through the public fields.
 */
package com.seltatix.apps.stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.android.common.views.NomNomTextView;

public abstract class CheckoutProductBinding extends ViewDataBinding {

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView productCost;

    @NonNull
    public final ImageView productImageView;

    @NonNull
    public final NomNomTextView productName;

    @NonNull
    public final NomNomTextView productOptions;

    @NonNull
    public final TextView productQuantity;

    protected CheckoutProductBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier barrier, TextView productCost, ImageView productImageView
        , NomNomTextView productName, NomNomTextView productOptions, TextView productQuantity) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.productCost = productCost;
        this.productImageView = productImageView;
        this.productName = productName;
        this.productOptions = productOptions;
        this.productQuantity = productQuantity;
    }

    @NonNull
    public static CheckoutProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component; pass attachToRoot false when the parent
        // will add the view itself later.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CheckoutProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root, layout parameters come from that parent even when attachToRoot is
        // false, so the row keeps the sizing the parent expects.
        return ViewDataBinding.<CheckoutProductBinding>inflateInternal(inflater, com.seltatix.apps.stock.R.layout.checkout_product_layout, root, attachToRoot, component);
    }
}
