/*
 * Connects each view field of BostonCarryoutFromView to the child with the matching id in the
 * inflated view, and clears those fields again on unbind. The constructor fills all seven fields
 * at once, and each instance can be unbound only once.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.olo.bostonmarket.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class BostonCarryoutFromView_ViewBinding implements Unbinder {
  private BostonCarryoutFromView target;

  public BostonCarryoutFromView_ViewBinding(BostonCarryoutFromView target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found, with the quoted field text in the message; typed
    // lookups also throw when the view is not of the expected class.
    target.mStoreNameTextView = Utils.findRequiredViewAsType(source, R.id.storeNameTextView, "field 'mStoreNameTextView'", NomNomTextView.class);
    target.mStoreAddressTextView = Utils.findRequiredViewAsType(source, R.id.storeAddressTextView, "field 'mStoreAddressTextView'", NomNomTextView.class);
    target.mScheduleTextView = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.scheduleTextView, "field 'mScheduleTextView'", NomNomTextView.class);
    target.mMileAwayTextView = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.milesAwayTextView, "field 'mMileAwayTextView'", NomNomTextView.class);
    // The phone container field is a plain View, so it needs no type check.
    target.mPhoneContainer = Utils.findRequiredView(source, com.seltatix.apps.stock.R.id.phoneContainer, "field 'mPhoneContainer'");
    target.mPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phoneNumberTextView, "field 'mPhoneNumberTextView'", NomNomTextView.class);
    target.carryoutFromTextView = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.carryoutFromTextView, "field 'carryoutFromTextView'", NomNomTextView.class);
  }

  @Override
  public void unbind() {
    BostonCarryoutFromView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view's references to its children.
    target.mStoreNameTextView = null;
    target.mStoreAddressTextView = null;
    target.mScheduleTextView = null;
    target.mMileAwayTextView = null;
    target.mPhoneContainer = null;
    target.mPhoneNumberTextView = null;
    target.carryoutFromTextView = null;
  }
}
