/*
 * Connects a TransactionHistoryActivity to its layout: the constructor looks up the RecyclerView
 * and SwipeRefreshLayout by id and assigns them to the activity's fields, and unbind clears both.
 */
package com.seltatix.apps.stock.views.profile.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.olo.bostonmarket.R;

public class TransactionHistoryActivity_ViewBinding implements Unbinder {
  private TransactionHistoryActivity target;

  public TransactionHistoryActivity_ViewBinding(TransactionHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the view is absent or of another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TransactionHistoryActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
