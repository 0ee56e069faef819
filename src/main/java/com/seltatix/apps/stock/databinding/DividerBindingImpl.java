/*
 * Binds the divider layout's selected state to the sizes of its three text views. setSelected, or
 * setVariable with id 4, stores the Boolean and marks bit 0x1, while invalidateAll marks 0x2. When
 * either bit is set, the next executeBindings pass unboxes the value, treating null as false. It
 * then picks larger sizes when selected and applies them through TextStyles.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.TextStyles;

public class DividerBindingImpl extends DividerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    // Only slots 4 to 6 are found by id. Slots 0 to 3 are the tagged root and the three text views
    // that receive sizes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topLine, 4);
    sViewsWithIds.put(R.id.textContainer, 5);
    sViewsWithIds.put(R.id.bottomLine, 6);
  }

  private final RelativeLayout mboundView0;

  private final AppCompatTextView mboundView1;

  private final AppCompatTextView mboundView2;

  private final AppCompatTextView mboundView3;

  /**
   * -1L sets every bit, so hasPendingBindings stays true until the first pass clears it.
   */
  private long mDirtyFlags = -1L;

  public DividerBindingImpl(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
  }

  private DividerBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, 0
    , (ImageView) _bindings[6]
    , (LinearLayout) _bindings[5]
    , (ImageView) _bindings[4]
        );

    mboundView0 = (RelativeLayout) _bindings[0];
    mboundView0.setTag(null);

    mboundView1 =  (AppCompatTextView) _bindings[1];
    mboundView1.setTag(null);

    mboundView2 =  (AppCompatTextView) _bindings[2];
    mboundView2.setTag(null);

    mboundView3 =  (AppCompatTextView) _bindings[3];
    mboundView3.setTag(null);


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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (4 == variableId) {
      setSelected((java.lang.Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelected(Boolean Selected) {
    this.mSelected = Selected;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are taken and cleared under the lock so that a setSelected racing with this pass is
    // kept for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean selected = mSelected;
    float selectedFlagV1 = 0;
    int selectedFlagV_4 = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      // safeUnbox turns a null Boolean into false, so an unset selection renders as unselected.
      boolean selectedBoolean20 = ViewDataBinding.safeUnbox(selected);

      if((dirtyFlags & 0x3L) != 0) {
        if(selectedBoolean20) {
          dirtyFlags |= 0x8L;
          dirtyFlags |= 0x20L;
        } else {
          dirtyFlags |= 0x4L;
          dirtyFlags |= 0x10L;
        }
      }

      // Selected gives 45 and 32, unselected gives 35 and 25. The first value goes to the first
      // two text views via applyTextSize, the second to the third view via applyTextDimension.
      selectedFlagV1 = selectedBoolean20 ? 45 : 35;
      selectedFlagV_4 = selectedBoolean20 ? 32 : 25;
    }

    if((dirtyFlags & 0x3L) != 0) {
      TextStyles.applyTextSize(mboundView1, selectedFlagV1);
      TextStyles.applyTextSize(mboundView2, selectedFlagV1);
      TextStyles.applyTextDimension(mboundView3, selectedFlagV_4);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are bound, so nothing here starts a rebind.
      return false;
  }
}
