/*
 * Connects the six view fields of BostonDeliveryToView to the children with matching ids in the
 * inflated view, and clears them on unbind. All lookups happen in the constructor, and each
 * instance can be unbound only once.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.olo.bostonmarket.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class BostonDeliveryToView_ViewBinding implements Unbinder {
  private BostonDeliveryToView target;

  public BostonDeliveryToView_ViewBinding(BostonDeliveryToView target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class for typed lookups, throws with the quoted field
    // text in the message.
    target.mStoreNameTextView = Utils.findRequiredViewAsType(source, R.id.storeNameTextView, "field 'mStoreNameTextView'", NomNomTextView.class);
    target.mStoreAddressTextView = Utils.findRequiredViewAsType(source, R.id.storeAddressTextView, "field 'mStoreAddressTextView'", NomNomTextView.class);
    target.mDeliveryAddressTextView = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.deliveryAddressTextView, "field 'mDeliveryAddressTextView'", NomNomTextView.class);
    target.mPhoneContainer = Utils.findRequiredView(source, com.seltatix.apps.stock.R.id.phoneContainer, "field 'mPhoneContainer'");
    target.mDriverNameTextView = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.driverNameTextView, "field 'mDriverNameTextView'", NomNomTextView.class);
    target.mPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phoneNumberTextView, "field 'mPhoneNumberTextView'", NomNomTextView.class);
  }

  @Override
  public void unbind() {
    BostonDeliveryToView target = this.target;
    // Calling unbind again after the target was cleared throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStoreNameTextView = null;
    target.mStoreAddressTextView = null;
    target.mDeliveryAddressTextView = null;
    target.mPhoneContainer = null;
    target.mDriverNameTextView = null;
    target.mPhoneNumberTextView = null;
  }
}
