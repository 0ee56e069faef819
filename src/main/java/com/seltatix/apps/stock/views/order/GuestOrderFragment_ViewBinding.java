/*
 * Binds GuestOrderFragment's startOrder button from the given view tree and throws if the id is
 * missing or is not a Button. unbind clears the field and throws on a second call. No click
 * listener is set here; the fragment registers itself in onCreateView.
 */
package com.seltatix.apps.stock.views.order;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.seltatix.apps.stock.R;

public class GuestOrderFragment_ViewBinding implements Unbinder {
  private GuestOrderFragment target;

  public GuestOrderFragment_ViewBinding(GuestOrderFragment target, View source) {
    this.target = target;

    target.startOrder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.startOrder, "field 'startOrder'", Button.class);
  }

  @Override
  public void unbind() {
    GuestOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startOrder = null;
  }
}
