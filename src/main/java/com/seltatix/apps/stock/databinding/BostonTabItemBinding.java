/*
 * Holds the title text view and icon view of a single tab item and offers inflate methods that
 * build the binding with no parent, so the caller attaches the returned root itself.
 */
package com.seltatix.apps.stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BostonTabItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView tabTitle;

    @NonNull
    public final ImageView tabIcon;

    protected BostonTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tabTitle, ImageView tabIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabTitle = tabTitle;
        this.tabIcon = tabIcon;
    }

    @NonNull
    public static BostonTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BostonTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached tree, and no parent layout
        // parameters are applied at inflation.
        return ViewDataBinding.<BostonTabItemBinding>inflateInternal(inflater, com.seltatix.apps.stock.R.layout.boston_tab_item_view, null, false, component);
    }
}
