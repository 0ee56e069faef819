/*
 * Binds the views of RewardDetailActivity: the constructor looks up each one in source by id and
 * assigns it to the matching field, and unbind sets every one of those fields back to null.
 */
package com.seltatix.apps.stock.views.rewards.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class RewardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null while the bindings are live and is cleared by unbind, so a second unbind can be
   * detected.
   */
  private RewardDetailActivity target;

  public RewardDetailActivity_ViewBinding(RewardDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the field name is
    // put in the error message.
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.bckImage, "field 'backgroundImage'", ImageView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.rewardDate, "field 'mDate'", TextView.class);
    target.rewardName = Utils.findRequiredViewAsType(source, R.id.rewardName, "field 'rewardName'", NomNomTextView.class);
    target.rewardMessage = Utils.findRequiredViewAsType(source, R.id.rewardMessage, "field 'rewardMessage'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'mQrCode'", ImageView.class);
    target.toolTipRelativeLayout = Utils.findRequiredViewAsType(source, R.id.toolTipReward, "field 'toolTipRelativeLayout'", ToolTipRelativeLayout.class);
  }

  @Override
  public void unbind() {
    RewardDetailActivity target = this.target;
    // A repeated unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.backgroundImage = null;
    target.mDate = null;
    target.rewardName = null;
    target.rewardMessage = null;
    target.toolbar = null;
    target.mQrCode = null;
    target.toolTipRelativeLayout = null;
  }
}
