/*
 * Holds the reward preview card's title, image, description, apply button and spacer, plus the
 * RewardViewData they display. Subclasses implement setRewardItem to store the item in mRewardItem
 * and schedule a rebind. getRewardItem returns that field, or null until it is set.
 */
package com.seltatix.apps.stock.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.seltatix.apps.stock.views.home.rewards.RewardViewData;

public abstract class RewardPreviewBinding extends ViewDataBinding {
  public final Button applyButton;

  public final TextView rewardDescription;

  public final ImageView rewardImage;

  public final TextView rewardTitle;

  public final Space spacer;

  protected RewardViewData mRewardItem;

  /**
   * The constructor order is title, image, description, button, spacer, and the subclass must pass
   * views in exactly this order.
   */
  protected RewardPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView rewardTitle, ImageView rewardImage, TextView rewardDescription, Button applyButton,
      Space spacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rewardTitle = rewardTitle;
    this.rewardImage = rewardImage;
    this.rewardDescription = rewardDescription;
    this.applyButton = applyButton;
    this.spacer = spacer;
  }

  public abstract void setRewardItem(RewardViewData rewardItem);

  public RewardViewData getRewardItem() {
    return mRewardItem;
  }
}
