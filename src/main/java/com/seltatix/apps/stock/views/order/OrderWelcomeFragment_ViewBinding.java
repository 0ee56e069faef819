/*
 * Binds OrderWelcomeFragment's background image, location and store buttons and progress bar from
 * the given view tree, and wires the two buttons to startLocationClicked and startStoreClicked.
 * Each required lookup throws if the id is missing or the view is of the wrong type. The two
 * clickable views are kept so that unbind can detach their listeners after clearing the fragment's
 * fields.
 */
package com.seltatix.apps.stock.views.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.seltatix.apps.stock.R;

public class OrderWelcomeFragment_ViewBinding implements Unbinder {
  private OrderWelcomeFragment target;

  private View locationButtonView;

  private View storeButtonView;

  public OrderWelcomeFragment_ViewBinding(final OrderWelcomeFragment target, View source) {
    this.target = target;

    View view;
    target.background = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.locationButton, "field 'locationButton' and method 'startLocationClicked'");
    target.locationButton = butterknife.internal.Utils.castView(view, R.id.locationButton, "field 'locationButton'", Button.class);
    locationButtonView = view;

    // Debounced, which keeps a rapid repeat click from opening the settings prompt twice.
    locationButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLocationClicked();
      }
    });

    view = butterknife.internal.Utils.findRequiredView(source, R.id.storeButton, "field 'storeButton' and method 'startStoreClicked'");
    target.storeButton = butterknife.internal.Utils.castView(view, R.id.storeButton, "field 'storeButton'", Button.class);
    storeButtonView = view;

    // Routes the store button to startStoreClicked, which hands off to the parent's order start.
    storeButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startStoreClicked();
      }
    });

    target.spinner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'spinner'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OrderWelcomeFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.locationButton = null;
    target.storeButton = null;
    target.spinner = null;

    locationButtonView.setOnClickListener(null);
    locationButtonView = null;

    storeButtonView.setOnClickListener(null);
    storeButtonView = null;
  }
}
