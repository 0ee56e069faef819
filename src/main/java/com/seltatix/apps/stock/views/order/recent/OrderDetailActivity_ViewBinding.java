/*
 * Wires the order detail screen's views into the fields of an OrderDetailActivity and clears them
 * again. The constructor looks up every view by resource id inside the given source view and
 * stores it on the target, and unbind reverses that by dropping the target and nulling each field
 * it set. The constructor must run before the activity touches any of these fields, and unbind may
 * be called only once per binding.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomButton;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets this to null, which is how a second
   * unbind is detected.
   */
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup searches the source view hierarchy for the id. Utils.findRequiredView throws
    // IllegalStateException naming the quoted field when the id is absent, so a layout missing any
    // of these views fails here rather than with a later NullPointerException.
    target.mMainContainer = Utils.findRequiredView(source, R.id.container, "field 'mMainContainer'");
    target.mDetailsContainer = Utils.findRequiredView(source, R.id.detailsContainer, "field 'mDetailsContainer'");
    target.mOrderReadyTimeContainer = Utils.findRequiredView(source, R.id.orderReadyTimeContainer, "field 'mOrderReadyTimeContainer'");
    // findRequiredViewAsType also casts the found view to the given class and throws when the view
    // has another type, so the layout's widget types must match the declared field types.
    target.mDeliveryModeTimeTextView = Utils.findRequiredViewAsType(source, R.id.deliveryModeTimeTextView, "field 'mDeliveryModeTimeTextView'", NomNomTextView.class);
    target.mTimeRangeTextView = Utils.findRequiredViewAsType(source, R.id.timeRangeTextView, "field 'mTimeRangeTextView'", NomNomTextView.class);
    target.mVerticalOrderTracker = Utils.findRequiredViewAsType(source, R.id.verticalOrderTracker, "field 'mVerticalOrderTracker'", BostonVerticalOrderTracker.class);
    target.mOrderPlacedTextView = Utils.findRequiredView(source, R.id.orderPlacedTextView, "field 'mOrderPlacedTextView'");
    target.mFacingMessageTextView = Utils.findRequiredViewAsType(source, R.id.facingMessageTextView, "field 'mFacingMessageTextView'", NomNomTextView.class);
    target.mOrderCompletedTextView = Utils.findRequiredViewAsType(source, R.id.orderCompletedTextView, "field 'mOrderCompletedTextView'", NomNomTextView.class);
    target.mOrderCanceledTextView = Utils.findRequiredViewAsType(source, R.id.orderCanceledTextView, "field 'mOrderCanceledTextView'", NomNomTextView.class);
    target.mOrderDateTextView = Utils.findRequiredViewAsType(source, R.id.orderDateTextView, "field 'mOrderDateTextView'", NomNomTextView.class);
    target.mOrderNumTextView = Utils.findRequiredViewAsType(source, R.id.orderNumTextView, "field 'mOrderNumTextView'", NomNomTextView.class);
    target.mCarryoutFromView = Utils.findRequiredViewAsType(source, R.id.carryoutFromView, "field 'mCarryoutFromView'", BostonCarryoutFromView.class);
    target.mDeliveryToView = Utils.findRequiredViewAsType(source, R.id.deliveryToView, "field 'mDeliveryToView'", BostonDeliveryToView.class);
    // This id is read from a separate, fully qualified resource class rather than the imported R,
    // so that class must define productsRecyclerView for this line to compile.
    target.mProductsRecyclerView = Utils.findRequiredViewAsType(source, com.olo.bostonmarket.R.id.productsRecyclerView, "field 'mProductsRecyclerView'", RecyclerView.class);
    target.mSubtotalTextView = Utils.findRequiredViewAsType(source, R.id.subtotalTextView, "field 'mSubtotalTextView'", NomNomTextView.class);
    target.mPromoContainer = Utils.findRequiredView(source, R.id.promoContainer, "field 'mPromoContainer'");
    target.mPromoTextView = Utils.findRequiredViewAsType(source, R.id.promoTextView, "field 'mPromoTextView'", NomNomTextView.class);
    target.mTaxTextView = Utils.findRequiredViewAsType(source, R.id.taxTextView, "field 'mTaxTextView'", NomNomTextView.class);
    target.mTipContainer = Utils.findRequiredViewAsType(source, R.id.tipContainer, "field 'mTipContainer'", ViewGroup.class);
    target.mTipTextView = Utils.findRequiredViewAsType(source, R.id.tipTextView, "field 'mTipTextView'", NomNomTextView.class);
    target.mDeliveryFeeContainer = Utils.findRequiredViewAsType(source, R.id.deliveryFeeContainer, "field 'mDeliveryFeeContainer'", ViewGroup.class);
    target.mDeliveryFeeTextView = Utils.findRequiredViewAsType(source, R.id.deliveryFeeTextView, "field 'mDeliveryFeeTextView'", NomNomTextView.class);
    target.mTotalTextView = Utils.findRequiredViewAsType(source, R.id.totalTextView, "field 'mTotalTextView'", NomNomTextView.class);
    target.mOrderAgainButton = Utils.findRequiredViewAsType(source, R.id.orderAgainButton, "field 'mOrderAgainButton'", NomNomButton.class);
    target.mCancelModifyContainer = Utils.findRequiredViewAsType(source, R.id.cancelModifyContainer, "field 'mCancelModifyContainer'", ViewGroup.class);
    target.mCancelOrderButton = Utils.findRequiredView(source, R.id.cancelOrderButton, "field 'mCancelOrderButton'");
    target.mModifyOrderButton = Utils.findRequiredView(source, R.id.modifyOrderButton, "field 'mModifyOrderButton'");
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so the field can be cleared before the activity's fields
    // are nulled.
    OrderDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's references to the view hierarchy; each
    // field set in the constructor must be cleared here too.
    target.mMainContainer = null;
    target.mDetailsContainer = null;
    target.mOrderReadyTimeContainer = null;
    target.mDeliveryModeTimeTextView = null;
    target.mTimeRangeTextView = null;
    target.mVerticalOrderTracker = null;
    target.mOrderPlacedTextView = null;
    target.mFacingMessageTextView = null;
    target.mOrderCompletedTextView = null;
    target.mOrderCanceledTextView = null;
    target.mOrderDateTextView = null;
    target.mOrderNumTextView = null;
    target.mCarryoutFromView = null;
    target.mDeliveryToView = null;
    target.mProductsRecyclerView = null;
    target.mSubtotalTextView = null;
    target.mPromoContainer = null;
    target.mPromoTextView = null;
    target.mTaxTextView = null;
    target.mTipContainer = null;
    target.mTipTextView = null;
    target.mDeliveryFeeContainer = null;
    target.mDeliveryFeeTextView = null;
    target.mTotalTextView = null;
    target.mOrderAgainButton = null;
    target.mCancelModifyContainer = null;
    target.mCancelOrderButton = null;
    target.mModifyOrderButton = null;
  }
}
