/*
 * Connects a NoTransactionViewHolder to its row view: the constructor looks up the message
 * TextView by id and stores it in the holder, and unbind clears it again.
 */
package com.seltatix.apps.stock.views.profile.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class NoTransactionViewHolder_ViewBinding implements Unbinder {
  private NoTransactionViewHolder target;

  public NoTransactionViewHolder_ViewBinding(NoTransactionViewHolder target, View source) {
    this.target = target;

    target.mNoTransactionTextView = Utils.findRequiredViewAsType(source, R.id.noTransactionMessage, "field 'mNoTransactionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NoTransactionViewHolder target = this.target;
    // A second unbind call finds target already null and does nothing.
    if (target == null) {
      return;
    }
    this.target = null;

    target.mNoTransactionTextView = null;
  }
}
