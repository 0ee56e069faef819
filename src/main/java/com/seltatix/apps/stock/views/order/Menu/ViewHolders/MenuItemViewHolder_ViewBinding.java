/*
 * Binds MenuItemViewHolder's image and text views by id from the row view and clears them on
 * unbind; ButterKnife.bind(this, itemView) in the holder uses it.
 */
package com.seltatix.apps.stock.views.order.Menu.ViewHolders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;
import butterknife.internal.Utils;

public class MenuItemViewHolder_ViewBinding implements Unbinder {
  private MenuItemViewHolder target;

  public MenuItemViewHolder_ViewBinding(MenuItemViewHolder target, View source) {
    this.target = target;

    // Throws if either id is absent from the row layout or belongs to a view of another type.
    target.mCategoryImageView = Utils.findRequiredViewAsType(source, R.id.categoryImageView, "field 'mCategoryImageView'", AppCompatImageView.class);
    target.mCategoryTextView = Utils.findRequiredViewAsType(source, R.id.categoryTextView, "field 'mCategoryTextView'", NomNomTextView.class);
  }

  @Override
  public void unbind() {
    MenuItemViewHolder target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryImageView = null;
    target.mCategoryTextView = null;
  }
}
