/*
 * Looks up each view of RichMessageDetailActivity by id in source and assigns it to the matching
 * field, and unbind clears those fields and the held target.
 */
package com.seltatix.apps.stock.views.rewards.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class RichMessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, so a repeated unbind throws.
   */
  private RichMessageDetailActivity target;

  public RichMessageDetailActivity_ViewBinding(RichMessageDetailActivity target, View source) {
    this.target = target;

    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.bckImage, "field 'backgroundImage'", ImageView.class);
    // This screen's date view uses the id date, and a missing or wrongly typed view throws with
    // the field name in the message.
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.offerName = Utils.findRequiredViewAsType(source, R.id.offerName, "field 'offerName'", NomNomTextView.class);
    target.offerMessage = Utils.findRequiredViewAsType(source, R.id.offerMessage, "field 'offerMessage'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RichMessageDetailActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundImage = null;
    target.mDate = null;
    target.offerName = null;
    target.offerMessage = null;
    target.button = null;
    target.toolbar = null;
  }
}
