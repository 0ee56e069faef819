/*
 * Maps the reward carousel card's inflated views into the binding fields without binding any data.
 * The constructor collects six views into slots, clears the root's binding tag and marks the
 * binding dirty. executeBindings only resets the dirty flags, so every view keeps whatever the
 * layout or outside code gives it.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomButton;
import com.seltatix.nomnom.android.common.views.NomNomImageView;

public class RewardCarouselCardBindingImpl extends RewardCarouselCardBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    // Slots 1 to 5 are found by id. Slot 0 is the root FrameLayout, found by its binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rewardDetailContainer, 1);
    sViewsWithIds.put(com.olo.bostonmarket.R.id.rewardImage, 2);
    sViewsWithIds.put(com.olo.bostonmarket.R.id.rewardTitle, 3);
    sViewsWithIds.put(R.id.applyButton, 4);
    sViewsWithIds.put(R.id.check, 5);
  }

  private final FrameLayout mboundView0;

  /**
   * -1L makes hasPendingBindings true until the first pass clears it.
   */
  private long mDirtyFlags = -1L;

  public RewardCarouselCardBindingImpl(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
  }

  private RewardCarouselCardBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    super(_bindingComponent, _root, 0
    , (NomNomButton) _bindings[4]
    , (ImageView) _bindings[5]
    , (RelativeLayout) _bindings[1]
    , (NomNomImageView) _bindings[2]
    , (TextView) _bindings[3]
        );

    mboundView0 = (FrameLayout) _bindings[0];
    mboundView0.setTag(null);


    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value is enough here, because executeBindings tests no bits.
        mDirtyFlags = 1;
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under the lock is what ends the pending state reported by
      // hasPendingBindings.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
