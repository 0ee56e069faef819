/*
 * Abstract binding that exposes the basket icon layout's catering link text, icon image and item
 * count text as public final fields, and attaches an existing view to the layout through the bind
 * methods. A subclass passes in the views it has already found, and the constructor stores them.
 */
package com.seltatix.apps.stock.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltatix.apps.stock.R;

public abstract class BasketIconBinding extends ViewDataBinding {
  @NonNull
  public final TextView cateringLink;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView itemCountTextView;

  protected BasketIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cateringLink, ImageView icon, TextView itemCountTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cateringLink = cateringLink;
    this.icon = icon;
    this.itemCountTextView = itemCountTextView;
  }

  @NonNull
  public static BasketIconBinding bind(@NonNull View view) {
    // Passes on whatever default component DataBindingUtil holds, so callers need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BasketIconBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast works only if the basket_icon layout resource resolves to a BasketIconBinding
    // subclass.
    return (BasketIconBinding)bind(component, view, R.layout.basket_icon);
  }
}
