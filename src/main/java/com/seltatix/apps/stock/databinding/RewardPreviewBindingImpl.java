/*
 * Renders a RewardViewData onto the reward preview card. The title is shown as is, the description
 * is upper-cased, and the apply button is shown only when the reward is redeemable. setRewardItem
 * marks bit 0x1 and invalidateAll marks 0x2. Either bit makes the next executeBindings read the
 * item once and push all three values to the views.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.home.rewards.RewardViewData;

public class RewardPreviewBindingImpl extends RewardPreviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // Slots 4 and 5 are found by id. Slots 0 to 3 are the tagged card and the three views that
    // receive values.
    sViewsWithIds.put(R.id.reward_preview, 4);
    sViewsWithIds.put(R.id.space, 5);
  }

  private final CardView mboundView0;

  private long mDirtyFlags = -1L;

  public RewardPreviewBindingImpl(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
  }

  private RewardPreviewBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    super(_bindingComponent, _root, 0
    , (TextView) _bindings[1]
    , (ImageView) _bindings[4]
    , (TextView) _bindings[2]
    , (Button) _bindings[3]
    , (Space) _bindings[5]
        );

    mboundView0 = (CardView) _bindings[0];
    mboundView0.setTag(null);

    // Clears the binding tags left on the bound views after mapping.
    rewardTitle.setTag(null);

    rewardDescription.setTag(null);
    applyButton.setTag(null);


    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setRewardItem(RewardViewData RewardItem) {
    // Null is accepted. The next pass then sends null texts and hides the button.
    this.mRewardItem = RewardItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The field is copied once, so a concurrent setRewardItem cannot mix values from two items in
    // one pass.
    com.seltatix.apps.stock.views.home.rewards.RewardViewData rewardItem = mRewardItem;
    java.lang.String rewardItemTitle = null;
    java.lang.String rewardItemDescription = null;
    java.lang.String rewardItemDescriptionUpperCase = null;
    boolean rewardItemCanApply = false;
    int applyButtonVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null item every value keeps its default: null texts and canApply false, which
      // yields GONE.
      if (rewardItem != null) {
        rewardItemTitle = rewardItem.getTitle();
        rewardItemCanApply = rewardItem.isRedeemable();
        rewardItemDescription = rewardItem.getDescription();
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (rewardItemCanApply) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }
      // GONE rather than INVISIBLE, so a non-redeemable reward's hidden button takes no space in
      // the card.
      applyButtonVisibility = rewardItemCanApply ? View.VISIBLE : View.GONE;
      if (rewardItemDescription != null) {
        // toUpperCase without a locale uses the device's default locale, so casing can differ by
        // language.
        rewardItemDescriptionUpperCase = rewardItemDescription.toUpperCase();
      }
    }

    // The title, description and button visibility always update together whenever either bit is
    // set.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.rewardTitle, rewardItemTitle);
      TextViewBindingAdapter.setText(this.rewardDescription, rewardItemDescriptionUpperCase);
      applyButton.setVisibility(applyButtonVisibility);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
