/*
 * Fills the fragment's three view fields from the inflated layout by id, with
 * Utils.findRequiredViewAsType failing when a view is missing or of the wrong type, and unbind
 * sets those fields back to null.
 */
package com.seltatix.apps.stock.views.order.Menu.ProductList;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.olo.bostonmarket.R;

public class ProductListFragment_ViewBinding implements Unbinder {
  private ProductListFragment target;

  public ProductListFragment_ViewBinding(ProductListFragment target, View source){
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mDisclaimerRecyclerView = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.disclaimerRecyclerView, "field 'mDisclaimerRecyclerView'", RecyclerView.class);
    target.categorySpinner = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.categorySpinner, "field 'categorySpinner'", Spinner.class);
  }

  @CallSuper
  public void unbind() {
    ProductListFragment target = this.target;
    // A second unbind throws, because the first one clears target before nulling the fragment's
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mDisclaimerRecyclerView = null;
    target.categorySpinner = null;
  }
}
