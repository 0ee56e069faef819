/*
 * Holds the views of a reward carousel card: the action button, the check image, the detail
 * container, and the reward image and title. It also inflates the reward_carousel_cardview layout
 * into a binding of this type. The three-argument inflate fills in the default binding component
 * and forwards to the four-argument form.
 */
package com.seltatix.apps.stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.android.common.views.NomNomButton;
import com.seltatix.nomnom.android.common.views.NomNomImageView;

public abstract class RewardCarouselCardBinding extends ViewDataBinding {
  /**
   * Views are handed in by the subclass and stored as final fields. No bound variables are
   * declared.
   */
  protected RewardCarouselCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NomNomButton rewardButton, ImageView rewardCheck, RelativeLayout rewardDetailContainer,
      NomNomImageView rewardImage, TextView rewardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rewardButton = rewardButton;
    this.rewardCheck = rewardCheck;
    this.rewardDetailContainer = rewardDetailContainer;
    this.rewardImage = rewardImage;
    this.rewardTitle = rewardTitle;
  }

  public final NomNomButton rewardButton;

  public final ImageView rewardCheck;

  public final RelativeLayout rewardDetailContainer;

  public final NomNomImageView rewardImage;

  public final TextView rewardTitle;

  public static RewardCarouselCardBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot go straight to the inflater. With attachToRoot true the card is added
    // to root; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RewardCarouselCardBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater,
        com.seltatix.apps.stock.R.layout.reward_carousel_cardview, root, attachToRoot, component);
  }
}
