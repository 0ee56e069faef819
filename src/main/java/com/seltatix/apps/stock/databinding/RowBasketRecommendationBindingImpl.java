/*
 * Fills a basket recommendation row from a MenuItem2 and turns a tap on the whole row into a
 * product click. setListener sets bit 0x1, setItem sets 0x2, and invalidateAll sets 0x4.
 * executeBindings recomputes the texts and image when 0x2 or 0x4 is set, but attaches the row's
 * click callback only on 0x4. A listener change needs no view work, because onPositionClick reads
 * the listener and item again at tap time.
 */
package com.seltatix.apps.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.clicks.PositionClickListener;
import com.seltatix.apps.stock.clicks.PositionClickListener.PositionClickCallback;
import com.seltatix.apps.stock.views.order.ProductViewHelper;
import com.seltatix.apps.stock.views.order.recommendations.RecommendationListener;
import com.seltatix.nomnom.android.common.views.NomNomImageView;
import com.seltatix.nomnom.model.MenuItem2;

public class RowBasketRecommendationBindingImpl extends RowBasketRecommendationBinding implements PositionClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // Only the spacer and the button are found by id. Slots 0 to 4 are the tagged root, image,
    // name, description and price.
    sViewsWithIds.put(R.id.space, 5);
    sViewsWithIds.put(R.id.addToOrderButton, 6);
  }

  private final ConstraintLayout mboundView0;

  /**
   * The single callback is attached to the row root. onPositionClick ignores its id.
   */
  private final View.OnClickListener mCallback8;

  private long mDirtyFlags = -1L;

  public RowBasketRecommendationBindingImpl(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
  }

  private RowBasketRecommendationBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    super(_bindingComponent, _root, 0
    , (Button) _bindings[6]
    , (TextView) _bindings[3]
    , (TextView) _bindings[4]
    , (NomNomImageView) _bindings[1]
    , (TextView) _bindings[2]
    , (Space) _bindings[5]
        );

    mboundView0 = (ConstraintLayout) _bindings[0];
    mboundView0.setTag(null);

    itemDescription.setTag(null);
    itemPrice.setTag(null);
    itemImage.setTag(null);
    itemName.setTag(null);


    setRootTag(_root);
    mCallback8 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is the full-refresh bit. It alone attaches the row click listener, and it also
        // redraws the content.
        mDirtyFlags = 4;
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
  public void setListener(RecommendationListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // 0x1 falls outside both masks tested in executeBindings, so a new listener causes no view
      // update.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setItem(MenuItem2 Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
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
    com.seltatix.apps.stock.views.order.recommendations.RecommendationListener listener = mListener;
    java.lang.String itemPriceText = null;
    java.lang.String itemCaloriesText = null;
    com.seltatix.nomnom.model.MenuItem2 item = mItem;
    java.lang.String itemNameText = null;
    double itemCost = 0;

    // The 0x6 mask covers either an item change or a full refresh.
    if ((dirtyFlags & 0x6L) != 0) {
      if (item != null) {
        itemNameText = item.getName();
        itemCost = item.getCost();
      }
      // Called whether or not item is null.
      itemCaloriesText = ProductViewHelper.getCaloriesText(item);
      // Concatenating the raw double uses Java's default formatting. For example, a cost of 5.5
      // gives "$5.5", a cost of 4 gives "$4.0", and a null item gives "$0.0".
      itemPriceText = "$" + itemCost;
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Taps are taken on the whole root layout. Attaching happens only on a full refresh, since
      // the callback never changes.
      this.mboundView0.setOnClickListener(mCallback8);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.itemDescription, itemCaloriesText);
      TextViewBindingAdapter.setText(this.itemPrice, itemPriceText);
      // Image loading is handed to ProductViewHelper together with the current item.
      ProductViewHelper.loadProductImage(this.itemImage, item);
      TextViewBindingAdapter.setText(this.itemName, itemNameText);
    }
  }
  @Override
  public final void onPositionClick(int position, View view) {
    // localize variables for thread safety
    com.seltatix.apps.stock.views.order.recommendations.RecommendationListener listener = mListener;
    // Both fields are copied into locals so a concurrent setter cannot change them between the
    // null check and the call. The position argument is ignored, and item may be null when passed
    // on.
    com.seltatix.nomnom.model.MenuItem2 item = mItem;


    boolean listenerNull20 = (listener) != null;
    if (listenerNull20) {
      listener.onProductClick(item);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are bound, so no field change triggers a rebind.
      return false;
  }
}
