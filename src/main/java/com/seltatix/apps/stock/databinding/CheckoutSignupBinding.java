/*
 * Holds the views of the sign-up form shown at checkout: two password inputs with their enclosing
 * layouts, three checkboxes, the create-account button, legal text and two labels. The static
 * inflate methods build it from the fragment_checkout_signup layout with no parent, so the caller
 * attaches the root. No variables are declared; code reads and writes the views through the public
 * final fields.
 */
package com.seltatix.apps.stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomCheckBox;

public abstract class CheckoutSignupBinding extends ViewDataBinding {

    /**
     * Inner text field; its enclosing TextInputLayout is held separately in confirmPasswordLayout.
     */
    @NonNull
    public final TextInputEditText confirmPassword;

    @NonNull
    public final TextInputLayout confirmPasswordLayout;

    @NonNull
    public final Button createAccountButton;

    @NonNull
    public final TextView legalCopy;

    @NonNull
    public final TextView legalCopyDetail;

    @NonNull
    public final TextInputEditText password;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final NomNomCheckBox signUpEmailCheckbox;

    @NonNull
    public final NomNomCheckBox signUpUpdatesCheckbox;

    @NonNull
    public final NomNomCheckBox termsCheckBox;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView17;

    /**
     * Arguments are stored in parameter order. Three NomNomCheckBox and two TextInputLayout
     * parameters sit side by side, so views passed out of order would still compile but bind the
     * wrong widget to a field.
     */
    protected CheckoutSignupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextInputEditText confirmPassword, TextInputLayout confirmPasswordLayout
        , Button createAccountButton, TextView legalCopy, TextView legalCopyDetail
        , TextInputEditText password, TextInputLayout passwordLayout
        , NomNomCheckBox signUpEmailCheckbox, NomNomCheckBox signUpUpdatesCheckbox
        , NomNomCheckBox termsCheckBox, TextView textView15, TextView textView17) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmPassword = confirmPassword;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.createAccountButton = createAccountButton;
        this.legalCopy = legalCopy;
        this.legalCopyDetail = legalCopyDetail;
        this.password = password;
        this.passwordLayout = passwordLayout;
        this.signUpEmailCheckbox = signUpEmailCheckbox;
        this.signUpUpdatesCheckbox = signUpUpdatesCheckbox;
        this.termsCheckBox = termsCheckBox;
        this.textView15 = textView15;
        this.textView17 = textView17;
    }

    @NonNull
    public static CheckoutSignupBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CheckoutSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and attachToRoot false, so the returned root is detached and has
        // no parent layout parameters.
        return ViewDataBinding.<CheckoutSignupBinding>inflateInternal(inflater, R.layout.fragment_checkout_signup, null, false, component);
    }
}
