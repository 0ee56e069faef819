/*
 * Connects StoreSearchFragment to its layout. The constructor finds the listView and mapView
 * buttons, casts them into the fragment's fields and attaches debounced listeners that call
 * listViewClicked, mapViewClicked and myLocationButtonClicked. directionButton only gets a
 * listener. unbind undoes all of this and may run once.
 */
package com.seltatix.apps.stock.views.store.search;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class StoreSearchFragment_ViewBinding implements Unbinder {
  private StoreSearchFragment target;

  private View listViewButtonView;

  private View mapViewButtonView;

  private View directionButtonView;

  public StoreSearchFragment_ViewBinding(final StoreSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The description string names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'listViewClicked'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ImageButton.class);
    listViewButtonView = view;
    // DebouncingOnClickListener ignores a second click arriving before the first has been handled,
    // so a double tap toggles once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.listViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mapView, "field 'mapView' and method 'mapViewClicked'");
    target.mapView = Utils.castView(view, R.id.mapView, "field 'mapView'", ImageButton.class);
    mapViewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mapViewClicked();
      }
    });
    view = Utils.findRequiredView(source, com.olo.bostonmarket.R.id.directionButton, "method 'myLocationButtonClicked'");
    directionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.myLocationButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreSearchFragment target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mapView = null;

    // Clearing the listeners stops the views from holding the fragment through them after
    // unbinding.
    listViewButtonView.setOnClickListener(null);
    listViewButtonView = null;
    mapViewButtonView.setOnClickListener(null);
    mapViewButtonView = null;
    directionButtonView.setOnClickListener(null);
    directionButtonView = null;
  }
}
