/*
 * Fills the schedule row holder's mDay and mStoreTime from the day and storeTime views.
 * Construction fails if either view is missing or is not a NomNomTextView. unbind nulls both
 * fields.
 */
package com.seltatix.apps.stock.views.store.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class StoreScheduleAdapter$ScheduleViewHolder_ViewBinding implements Unbinder {
    private StoreScheduleAdapter.ScheduleViewHolder target;

    public StoreScheduleAdapter$ScheduleViewHolder_ViewBinding(StoreScheduleAdapter.ScheduleViewHolder target, View source) {
        this.target = target;

        target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", NomNomTextView.class);
        target.mStoreTime = Utils.findRequiredViewAsType(source, R.id.storeTime, "field 'mStoreTime'", NomNomTextView.class);
    }

  @Override
  public void unbind() {
    StoreScheduleAdapter.ScheduleViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDay = null;
    target.mStoreTime = null;
  }
}
