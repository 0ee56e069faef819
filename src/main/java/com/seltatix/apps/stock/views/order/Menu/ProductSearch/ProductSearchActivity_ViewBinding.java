/*
 * Binds ProductSearchActivity's searchView and recyclerView fields to views found in the source
 * view, and clears them on unbind; ButterKnife.bind(this) in the activity uses it.
 */
package com.seltatix.apps.stock.views.order.Menu.ProductSearch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.store.search.CustomMaterialSearch;
import butterknife.internal.Utils;

public class ProductSearchActivity_ViewBinding implements Unbinder {
  private ProductSearchActivity target;

  public ProductSearchActivity_ViewBinding(ProductSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has a
    // different type.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", CustomMaterialSearch.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.olo.bostonmarket.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductSearchActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;
  }
}
