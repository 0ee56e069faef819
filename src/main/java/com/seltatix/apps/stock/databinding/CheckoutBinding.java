/*
 * Declares the checkout account section's view fields and one bound variable, a
 * CheckoutUserListener kept in mViewModel. A subclass finds the views and passes them to the
 * constructor, which stores them unchanged.
 */
package com.seltatix.apps.stock.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.stock.views.order.checkout.CheckoutUserListener;

public abstract class CheckoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView accountTitle;

    @NonNull
    public final TextView nameEditButton;

    @NonNull
    public final TextView emailEditButton;

    @NonNull
    public final MaterialEditText phoneEdit;

    @NonNull
    public final TextView userEmail;

    @NonNull
    public final TextView userName;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Set through the abstract setViewModel and read back by getViewModel; null until set.
     */
    protected CheckoutUserListener mViewModel;

    /**
     * Views must arrive in this parameter order; in the concrete binding rootLayout is slot 0, the
     * root of the tree.
     */
    protected CheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView accountTitle, TextView nameEditButton, TextView emailEditButton
        , MaterialEditText phoneEdit, TextView userEmail, TextView userName
        , RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountTitle = accountTitle;
        this.nameEditButton = nameEditButton;
        this.emailEditButton = emailEditButton;
        this.phoneEdit = phoneEdit;
        this.userEmail = userEmail;
        this.userName = userName;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(@Nullable CheckoutUserListener viewModel);

    @Nullable
    public CheckoutUserListener getViewModel() {
        // Returns the last value given to setViewModel, possibly null.
        return mViewModel;
    }
}
