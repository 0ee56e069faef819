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

}
