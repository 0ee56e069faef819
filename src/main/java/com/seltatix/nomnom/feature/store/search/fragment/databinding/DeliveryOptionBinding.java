/*
 * Holds direct references to the views of a delivery option layout: a close icon, a delivery icon,
 * a checkbox, its row layout and a text view. A subclass looks each view up once and passes it in,
 * so callers reach every view through a final field instead of searching the tree.
 */
package com.seltatix.nomnom.feature.store.search.fragment.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.android.common.views.NomNomTextView;

public abstract class DeliveryOptionBinding extends ViewDataBinding {
    public final AppCompatImageView closeImageView;
    public final AppCompatImageView deliveryIconImageView;
    public final AppCompatCheckBox deliveryOrdersCheckBox;
    public final LinearLayout deliveryOrdersLayout;
    public final NomNomTextView offersDeliveryTextView;

    /**
     * The local field count goes to the base class unchanged; the subclass passes 0 because it
     * tracks no observable fields.
     */
    protected DeliveryOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView closeImageView
            , AppCompatImageView deliveryIconImageView
            , AppCompatCheckBox deliveryOrdersCheckBox
            , LinearLayout deliveryOrdersLayout
            , NomNomTextView offersDeliveryTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImageView = closeImageView;
        this.deliveryIconImageView = deliveryIconImageView;
        this.deliveryOrdersCheckBox = deliveryOrdersCheckBox;
        this.deliveryOrdersLayout = deliveryOrdersLayout;
        this.offersDeliveryTextView = offersDeliveryTextView;
    }
}
