/*
 * Holds typed references to the guest checkout form's views and the CheckoutGuestListener the form
 * reports to. There are four text fields, each paired with its input layout, plus a submit button,
 * a cancel button and the container. Subclasses supply setActions, which must store the listener
 * in mActions so that getActions can return it.
 */
package com.seltatix.apps.stock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.seltatix.apps.stock.views.order.checkout.CheckoutGuestListener;

public abstract class CheckoutFormBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final LinearLayout formContainer;

  public final TextInputEditText emailAddress;

  public final TextInputLayout emailAddressLayout;

  public final TextInputEditText firstName;

  public final TextInputLayout firstNameLayout;

  public final TextInputEditText lastName;

  public final TextInputLayout lastNameLayout;

  public final TextInputEditText phoneNumber;

  public final TextInputLayout phoneNumberLayout;

  public final Button submitButton;

  protected CheckoutGuestListener mActions;

  /**
   * Parameters arrive in a different order from the field declarations. Callers must pass the
   * views in exactly this order, because the fields pair up by type and a swapped argument would
   * still compile.
   */
  protected CheckoutFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText emailAddress, TextInputLayout emailAddressLayout,
      TextInputEditText firstName, TextInputLayout firstNameLayout, TextInputEditText lastName,
      TextInputLayout lastNameLayout, Button submitButton, TextInputEditText phoneNumber,
      TextInputLayout phoneNumberLayout, Button cancelButton, LinearLayout formContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.emailAddress = emailAddress;
    this.emailAddressLayout = emailAddressLayout;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.submitButton = submitButton;
    this.phoneNumber = phoneNumber;
    this.phoneNumberLayout = phoneNumberLayout;
    this.cancelButton = cancelButton;
    this.formContainer = formContainer;
  }

  /**
   * Implementations store the listener in mActions and schedule a rebind.
   */
  public abstract void setActions(CheckoutGuestListener actions);

  /**
   * Returns the listener last set, or null before any setActions call.
   */
  public CheckoutGuestListener getActions() {
    return mActions;
  }
}
