/*
 * Connects a TransactionViewHolder to its row layout: the constructor looks up the eight row views
 * by id and assigns each to the matching holder field, and unbind nulls all eight so the holder no
 * longer references them.
 */
package com.seltatix.apps.stock.views.profile.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class TransactionViewHolder_ViewBinding implements Unbinder {
  private TransactionViewHolder target;

  public TransactionViewHolder_ViewBinding(TransactionViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view has a different
    // type; the score id fills scoreLayout and the detailContainer id fills mDetailContainer.
    target.mDetailContainer = Utils.findRequiredViewAsType(source, R.id.detailContainer, "field 'mDetailContainer'", RelativeLayout.class);
    target.transactionTitle = Utils.findRequiredViewAsType(source, R.id.transactionTitle, "field 'transactionTitle'", TextView.class);
    target.transactionDate = Utils.findRequiredViewAsType(source, R.id.transactionDate, "field 'transactionDate'", TextView.class);
    target.transactionAmount = Utils.findRequiredViewAsType(source, R.id.transactionAmount, "field 'transactionAmount'", TextView.class);
    target.transactionPoints = Utils.findRequiredViewAsType(source, R.id.transactionPoints, "field 'transactionPoints'", TextView.class);
    target.transactionEvent = Utils.findRequiredViewAsType(source, R.id.transactionEvent, "field 'transactionEvent'", TextView.class);
    target.rewardIcon = Utils.findRequiredViewAsType(source, R.id.rewardIcon, "field 'rewardIcon'", ImageView.class);
    target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransactionViewHolder target = this.target;
    // After the first unbind, target is null and later calls return at once.
    if (target == null) {
      return;
    }
    // target is cleared before the fields so this binding stops holding the holder.
    this.target = null;

    target.mDetailContainer = null;
    target.transactionTitle = null;
    target.transactionDate = null;
    target.transactionAmount = null;
    target.transactionPoints = null;
    target.transactionEvent = null;
    target.rewardIcon = null;
    target.scoreLayout = null;
  }
}
