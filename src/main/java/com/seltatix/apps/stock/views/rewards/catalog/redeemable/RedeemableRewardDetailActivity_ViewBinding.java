/*
 * Connects the detail activity's views and its two click handlers to a root view, and undoes that
 * in unbind. The constructor looks up each id, checks its type and stores it in the target's
 * fields. It keeps the purchase and back button views so that unbind can remove their listeners.
 * unbind clears the target's fields, and calling it a second time throws IllegalStateException.
 */
package com.seltatix.apps.stock.views.rewards.catalog.redeemable;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.olo.bostonmarket.R;
import com.seltatix.nomnom.android.common.views.NomNomImageView;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class RedeemableRewardDetailActivity_ViewBinding implements Unbinder {
  private RedeemableRewardDetailActivity target;

  private View purchaseBtnView;

  private View backBtnView;

  public RedeemableRewardDetailActivity_ViewBinding(final RedeemableRewardDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given class, so a mismatched layout
    // fails at bind time rather than at first use.
    target.rewardImage = Utils.findRequiredViewAsType(source, R.id.rewardImage, "field 'rewardImage'", NomNomImageView.class);
    target.rewardName = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.rewardName, "field 'rewardName'", NomNomTextView.class);
    target.rewardMessage = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.rewardMessage, "field 'rewardMessage'", NomNomTextView.class);
    // A single lookup serves both the purchaseBtn field and the click target, and the description
    // string names both for the error message.
    view = Utils.findRequiredView(source, com.seltatix.apps.stock.R.id.purchaseBtn, "field 'purchaseBtn' and method 'purchaseButtonPressed'");
    target.purchaseBtn = Utils.castView(view, com.seltatix.apps.stock.R.id.purchaseBtn, "field 'purchaseBtn'", Button.class);
    purchaseBtnView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling purchaseButtonPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.purchaseButtonPressed();
      }
    });
    target.lockedImage = Utils.findRequiredView(source, com.seltatix.apps.stock.R.id.lockedImage, "field 'lockedImage'");
    target.lockImage = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.lockImage, "field 'lockImage'", ImageView.class);
    // The back button has no field. Only its listener is bound, and the view is kept so that
    // unbind can remove it.
    view = Utils.findRequiredView(source, com.seltatix.apps.stock.R.id.backBtn, "method 'backBtnPressed'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backBtnPressed();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RedeemableRewardDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardImage = null;
    target.rewardName = null;
    target.rewardMessage = null;
    target.purchaseBtn = null;
    target.lockedImage = null;
    target.lockImage = null;

    // Removing the listeners drops the views' references to the target through the anonymous
    // listener classes.
    purchaseBtnView.setOnClickListener(null);
    purchaseBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
