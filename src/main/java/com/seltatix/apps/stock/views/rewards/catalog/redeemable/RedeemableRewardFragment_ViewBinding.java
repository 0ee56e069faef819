/*
 * Finds the card's container, title and image views in a root view and stores them in the
 * fragment's fields. unbind clears them, and a second call throws IllegalStateException.
 */
package com.seltatix.apps.stock.views.rewards.catalog.redeemable;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class RedeemableRewardFragment_ViewBinding implements Unbinder {
  private RedeemableRewardFragment target;

  public RedeemableRewardFragment_ViewBinding(RedeemableRewardFragment target, View source) {
    this.target = target;

    // Throws at bind time if a required id is missing or its view is of the wrong class.
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mMainContainer'", RelativeLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, com.olo.bostonmarket.R.id.rewardTitle, "field 'mName'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, com.olo.bostonmarket.R.id.rewardImage, "field 'mImage'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RedeemableRewardFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainContainer = null;
    target.mName = null;
    target.mImage = null;
  }
}
