/*
 * Connects ConfirmationDialog's views. It fills the okayButton, confirmationText and logo fields
 * and routes okay clicks to okayBtnClick; unbind later removes that listener.
 */
package com.seltatix.apps.stock.views.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class ConfirmationDialog_ViewBinding implements Unbinder {
  private ConfirmationDialog target;

  private View okayButtonView;

  public ConfirmationDialog_ViewBinding(final ConfirmationDialog target, View source) {
    this.target = target;

    View view;
    // okayButton is both a bound field and a click target, so the view is found once here and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.okayButton, "field 'okayButton' and method 'okayBtnClick'");
    // castView checks that the view is a Button and reports the field name if it is not.
    target.okayButton = Utils.castView(view, R.id.okayButton, "field 'okayButton'", Button.class);
    // The untyped view is stored so that unbind can remove its listener.
    okayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okayBtnClick();
      }
    });
    // The remaining views have no click handlers and are only looked up, with a type check, and
    // assigned.
    target.confirmationText = Utils.findRequiredViewAsType(source, R.id.confirmationText, "field 'confirmationText'", NomNomTextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {

    // A second call to unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okayButtonView.setOnClickListener(null);
    okayButtonView = null;
  }
}
