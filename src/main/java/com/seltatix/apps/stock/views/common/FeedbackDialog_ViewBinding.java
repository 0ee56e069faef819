/*
 * Connects FeedbackDialog's reject and okay buttons to its shared onClick. The constructor keeps
 * both views so that unbind can remove their listeners.
 */
package com.seltatix.apps.stock.views.common;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class FeedbackDialog_ViewBinding implements Unbinder {
  private FeedbackDialog target;

  private View rejectButtonView;

  private View okayButtonView;

  public FeedbackDialog_ViewBinding(final FeedbackDialog target, View source) {
    this.target = target;

    View view;
    // Both buttons are required: if the layout lacks either one, an error naming onClick is
    // raised.
    view = Utils.findRequiredView(source, R.id.rejectButton, "method 'onClick'");
    rejectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onClick switches on its id to tell okay from
        // reject.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.okayButton, "method 'onClick'");
    okayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {

    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rejectButtonView.setOnClickListener(null);
    rejectButtonView = null;
    okayButtonView.setOnClickListener(null);
    okayButtonView = null;
  }
}
