/*
 * Binds the recycler view of an OrderRecentsFragment from its inflated layout and clears that
 * field on unbind. A missing or wrongly typed view throws during binding, and a second unbind
 * throws IllegalStateException.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.olo.bostonmarket.R;

public class OrderRecentsFragment_ViewBinding implements Unbinder {
  private OrderRecentsFragment target;

  public OrderRecentsFragment_ViewBinding(OrderRecentsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderRecentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
