/*
 * Connects the four child views of a tracker row to the row's fields by id, and clears them on
 * unbind. All lookups run in the constructor, and unbinding a second time throws.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class BostonVerticalTrackerItem_ViewBinding implements Unbinder {
  private BostonVerticalTrackerItem target;

  public BostonVerticalTrackerItem_ViewBinding(BostonVerticalTrackerItem target, View source) {
    this.target = target;

    // The two lines are plain Views, so they are found without a type check; the image and text
    // views are checked against their field types and throw with the quoted field text on a
    // mismatch.
    target.mTopLine = Utils.findRequiredView(source, R.id.topLine, "field 'mTopLine'");
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'mBottomLine'");
    target.mTrackerItemImageView = Utils.findRequiredViewAsType(source, R.id.trackerItemImageView, "field 'mTrackerItemImageView'", AppCompatImageView.class);
    target.mTrackerItemTextView = Utils.findRequiredViewAsType(source, R.id.trackerItemTextView, "field 'mTrackerItemTextView'", NomNomTextView.class);
  }

  @Override
  public void unbind() {
    BostonVerticalTrackerItem target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopLine = null;
    target.mBottomLine = null;
    target.mTrackerItemImageView = null;
    target.mTrackerItemTextView = null;
  }
}
