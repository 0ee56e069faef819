/*
 * Binds a pickup checkout fragment's store view, save button and time selector to views found
 * under a source view, and clears them again on unbind. Each lookup fails at bind time if the id
 * is missing or the view has a different type.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.store.StoreView;

public class CheckoutPickupFragment_ViewBinding implements Unbinder {
  private CheckoutPickupFragment fragment;

  public CheckoutPickupFragment_ViewBinding(CheckoutPickupFragment fragment, View source) {
    this.fragment = fragment;
    fragment.storeView = Utils.findRequiredViewAsType(source, R.id.storeDetail, "field 'storeView'", StoreView.class);
    fragment.saveButton = Utils.findRequiredViewAsType(source, com.olo.bostonmarket.R.id.saveButton, "field 'saveButton'", Button.class);
    fragment.timeSelectorView = Utils.findRequiredViewAsType(source, R.id.timeSelectorView, "field 'timeSelectorView'", CheckoutTimeSelectorView.class);
  }

  @Override
  public void unbind() {
    CheckoutPickupFragment fragment = this.fragment;
    // A second unbind call throws, because the fragment reference is nulled right after this
    // check.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling the fields lets the fragment drop its view references once its view is gone.
    fragment.storeView = null;
    fragment.saveButton = null;
    fragment.timeSelectorView = null;
  }

}
