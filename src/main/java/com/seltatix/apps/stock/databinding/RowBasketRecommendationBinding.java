/*
 * Holds the views of a basket recommendation row (add button, description, price, image, name and
 * spacer), along with the RecommendationListener and MenuItem2 the row shows. Subclasses implement
 * the two setters to store into mListener and mItem and request a rebind; the getters return those
 * fields, or null until they are set. The inflate pair inflates row_basket_recommendation, with
 * the three-argument form filling in the default binding component.
 */
package com.seltatix.apps.stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltatix.apps.stock.views.order.recommendations.RecommendationListener;
import com.seltatix.nomnom.android.common.views.NomNomImageView;
import com.seltatix.nomnom.model.MenuItem2;

public abstract class RowBasketRecommendationBinding extends ViewDataBinding {
  public final Button addToOrderButton;

  public final TextView itemDescription;

  public final TextView itemPrice;

  public final NomNomImageView itemImage;

  public final TextView itemName;

  public final Space spacer;

  protected RecommendationListener mListener;

  protected MenuItem2 mItem;

  /**
   * Parameters must arrive in this order. The three TextViews share a type, so a swapped argument
   * would still compile.
   */
  protected RowBasketRecommendationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addToOrderButton, TextView itemDescription, TextView itemPrice,
      NomNomImageView itemImage, TextView itemName, Space spacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToOrderButton = addToOrderButton;
    this.itemDescription = itemDescription;
    this.itemPrice = itemPrice;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.spacer = spacer;
  }

  public abstract void setListener(RecommendationListener listener);

  public RecommendationListener getListener() {
    return mListener;
  }

  public abstract void setItem(MenuItem2 item);

  public MenuItem2 getItem() {
    return mItem;
  }

  public static RowBasketRecommendationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowBasketRecommendationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the row is added to root. Otherwise root only supplies layout
    // parameters, and the caller attaches the row.
    return ViewDataBinding.inflateInternal(inflater,
        com.seltatix.apps.stock.R.layout.row_basket_recommendation, root, attachToRoot, component);
  }
}
