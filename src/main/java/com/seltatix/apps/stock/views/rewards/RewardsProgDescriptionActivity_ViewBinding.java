/*
 * Butterknife binding for the tier screen. The constructor finds the required LinearLayout by id
 * and stores it in the activity. unbind clears that field and its own target reference, and a
 * repeated unbind returns early.
 */
package com.seltatix.apps.stock.views.rewards;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class RewardsProgDescriptionActivity_ViewBinding implements Unbinder {
  private RewardsProgDescriptionActivity target;

  public RewardsProgDescriptionActivity_ViewBinding(RewardsProgDescriptionActivity target,
      View source) {
    this.target = target;

    target.tierDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.tierDescriptionContainer, "field 'tierDescriptionContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RewardsProgDescriptionActivity target = this.target;
    if (target == null) {
        return;
    }
    this.target = null;
    target.tierDescriptionContainer = null;
  }
}
