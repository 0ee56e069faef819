/*
 * Connects EnterCodeManuallyActivity's done button to its onViewClicked handler. The constructor
 * finds the button in the source view and keeps a reference, and unbind detaches the listener
 * again.
 */
package com.seltatix.apps.stock.views.checkIn.scan;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class EnterCodeManuallyActivity_ViewBinding implements Unbinder {
  private EnterCodeManuallyActivity target;

  private View doneBtnView;

  public EnterCodeManuallyActivity_ViewBinding(final EnterCodeManuallyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout has no doneBtn, so a
    // layout change shows up as an error here.
    view = Utils.findRequiredView(source, R.id.doneBtn, "method 'onViewClicked'");
    doneBtnView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive before the first one is
    // handled, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {

    // unbind may run only once: the first call clears target, and a second call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
  }
}
