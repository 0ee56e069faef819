/*
 * Connects RewardsHomeFragment to its layout. The constructor looks up each required view by id,
 * stores it in the matching fragment field, and wires the info button to infoButtonClicked through
 * a debouncing click listener. unbind reverses this by clearing those fields and removing the
 * listener. Every view must exist in the layout, because Butter Knife's required lookups throw
 * when an id is missing or the view has the wrong type.
 */
package com.seltatix.apps.stock.views.rewards.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class RewardsHomeFragment_ViewBinding implements Unbinder {
  private RewardsHomeFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewInfo;

  public RewardsHomeFragment_ViewBinding(final RewardsHomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.campaignRecyclerView = Utils.findRequiredViewAsType(source, R.id.campaignRecyclerView, "field 'campaignRecyclerView'", RecyclerView.class);
    target.poorConnectionViewContainer = Utils.findRequiredView(source, R.id.poorConnectionViewContainer, "field 'poorConnectionViewContainer'");
    target.nextReward = Utils.findRequiredViewAsType(source, R.id.nextReward, "field 'nextReward'", TextView.class);
    target.offersRecyclerView = Utils.findRequiredViewAsType(source, R.id.offersRecyclerView, "field 'offersRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.currentUserPoints = Utils.findRequiredViewAsType(source, R.id.currentUserPoints, "field 'currentUserPoints'", TextView.class);
    target.inboxRecyclerView = Utils.findRequiredViewAsType(source, R.id.inboxRecyclerView, "field 'inboxRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The description names the method this view's click is routed to, for the same missing-view
    // error.
    view = Utils.findRequiredView(source, R.id.info, "method 'infoButtonClicked'");
    viewInfo = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // infoButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.infoButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RewardsHomeFragment target = this.target;
    // unbind may run only once. The target is cleared right after this check, so a second call
    // fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.campaignRecyclerView = null;
    target.poorConnectionViewContainer = null;
    target.nextReward = null;
    target.offersRecyclerView = null;
    target.progressBar = null;
    target.currentUserPoints = null;
    target.inboxRecyclerView = null;
    target.swipeRefreshLayout = null;

    // Removes the listener, which holds the fragment, then drops the view reference.
    viewInfo.setOnClickListener(null);
    viewInfo = null;
  }
}
