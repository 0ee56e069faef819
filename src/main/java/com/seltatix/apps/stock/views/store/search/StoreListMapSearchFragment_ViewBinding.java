/*
 * Assigns the fragment's recyclerView field from the view with that id in the inflated layout, and
 * clears it again on unbind.
 */
package com.seltatix.apps.stock.views.store.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.olo.bostonmarket.R;

public class StoreListMapSearchFragment_ViewBinding implements Unbinder {
  private StoreListMapSearchFragment target;

  public StoreListMapSearchFragment_ViewBinding(StoreListMapSearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreListMapSearchFragment target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
