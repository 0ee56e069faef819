/*
 * Binds the five views of a delivery-mode row into the view holder's fields and clears them again.
 * The constructor looks each view up by its id in the inflated row and fails at once if a required
 * one is missing, naming the field in the error. unbind nulls every field it set and may run only
 * once per binding, since the first call drops the target.
 */
package com.seltatix.apps.stock.views.store.detail;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class StoreDeliveryModeAdapter$StoreDeliveryModeViewHolder_ViewBinding implements Unbinder {
  private StoreDeliveryModeAdapter.StoreDeliveryModeViewHolder target;

  public StoreDeliveryModeAdapter$StoreDeliveryModeViewHolder_ViewBinding(StoreDeliveryModeAdapter.StoreDeliveryModeViewHolder target, View source) {
    this.target = target;

    // mMainContainer and mSeparateLine are taken as plain Views, while the other three are checked
    // against their field types, so a layout that gives those ids another widget type fails here.
    target.mMainContainer = Utils.findRequiredView(source, R.id.mainContainer, "field 'mMainContainer'");
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrow'", AppCompatImageView.class);
    target.mDeliveryModeTextView = Utils.findRequiredViewAsType(source, R.id.deliveryModeTextView, "field 'mDeliveryModeTextView'", NomNomTextView.class);
    target.mSeparateLine = Utils.findRequiredView(source, R.id.separateLine, "field 'mSeparateLine'");
    target.mHoursRecyclerView = Utils.findRequiredViewAsType(source, R.id.hoursRecyclerView, "field 'mHoursRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreDeliveryModeAdapter.StoreDeliveryModeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainContainer = null;
    target.mArrow = null;
    target.mDeliveryModeTextView = null;
    target.mSeparateLine = null;
    target.mHoursRecyclerView = null;
  }
}
