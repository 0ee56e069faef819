/*
 * Finds the searchThisArea button in the inflated layout, assigns it to the fragment's field, and
 * sends its clicks through a DebouncingOnClickListener to searchThisAreaClicked. The view is kept
 * so unbind can detach that listener.
 */
package com.seltatix.apps.stock.views.store.search;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class StoreMapSearchFragment_ViewBinding implements Unbinder {
  private StoreMapSearchFragment target;

  private View searchThisAreaView;

  public StoreMapSearchFragment_ViewBinding(final StoreMapSearchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.searchThisArea, "field 'searchThisArea' and method 'searchThisAreaClicked'");
    target.searchThisArea = Utils.castView(view, R.id.searchThisArea, "field 'searchThisArea'", Button.class);
    searchThisAreaView = view;
    // The debouncing listener collapses rapid repeat taps, so a quick double tap starts one region
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchThisAreaClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StoreMapSearchFragment target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchThisArea = null;

    // Removing the listener stops the button from holding a reference to the fragment after
    // unbinding.
    searchThisAreaView.setOnClickListener(null);
    searchThisAreaView = null;
  }
}
