/*
 * Holds the views of a reorder card row and inflates row_reorder_view into a binding of this type.
 * The views are the card and its container; the name, price, quantity, date and status texts; a
 * thumbnail; and check, delete and edit icons. Subclasses implement setListener to receive the
 * OrderHomeActions, and no getter is declared here. The three-argument inflate fills in the
 * default binding component and forwards to the four-argument form.
 */
package com.seltatix.apps.stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltatix.apps.stock.views.home.order.callbacks.OrderHomeActions;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public abstract class RowReorderViewBinding extends ViewDataBinding {
  public final CardView card;

  public final ImageView checkIcon;

  public final FrameLayout container;

  public final NomNomTextView dateText;

  public final ImageView deleteIcon;

  public final ImageView editIcon;

  public final NomNomTextView nameText;

  public final NomNomTextView priceText;

  public final NomNomTextView quantityText;

  public final NomNomTextView statusText;

  public final ImageView thumbnail;

  protected OrderHomeActions mListener;

  protected OrderHomeActions mlistener;

  /**
   * Eleven views arrive in an order different from the fields. Five are NomNomTextView and four
   * are ImageView, so a swap within either group would still compile.
   */
  protected RowReorderViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NomNomTextView nameText, NomNomTextView priceText, ImageView thumbnail,
      NomNomTextView quantityText, NomNomTextView dateText, CardView card, ImageView checkIcon,
      FrameLayout container, NomNomTextView statusText, ImageView deleteIcon, ImageView editIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.priceText = priceText;
    this.thumbnail = thumbnail;
    this.quantityText = quantityText;
    this.dateText = dateText;
    this.card = card;
    this.checkIcon = checkIcon;
    this.container = container;
    this.statusText = statusText;
    this.deleteIcon = deleteIcon;
    this.editIcon = editIcon;
  }

  public abstract void setListener(OrderHomeActions listener);

  public static RowReorderViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowReorderViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the row is added to root. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater,
        com.seltatix.apps.stock.R.layout.row_reorder_view, root, attachToRoot, component);
  }
}
