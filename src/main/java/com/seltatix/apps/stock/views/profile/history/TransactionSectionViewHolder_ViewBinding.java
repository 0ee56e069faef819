/*
 * Connects a TransactionSectionViewHolder to its header view: the constructor finds the header
 * TextView by id and stores it in the holder, and unbind clears it.
 */
package com.seltatix.apps.stock.views.profile.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class TransactionSectionViewHolder_ViewBinding implements Unbinder {
  private TransactionSectionViewHolder target;

  public TransactionSectionViewHolder_ViewBinding(TransactionSectionViewHolder target, View source) {
    this.target = target;

    target.mSectionHeaderTextView = Utils.findRequiredViewAsType(source, R.id.sectionHeaderText, "field 'mSectionHeaderTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionSectionViewHolder target = this.target;
    // Repeated unbind calls return here, since the first call nulls target.
    if (target == null) {
      return;
    }
    this.target = null;

    target.mSectionHeaderTextView = null;
  }
}
