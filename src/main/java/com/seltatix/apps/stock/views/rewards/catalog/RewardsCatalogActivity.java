/*
 * Screen that shows the rewards catalog as a two-column grid, with the user's redeemable points
 * above it. The presenter is created in onCreate, attached and asked for data in onStart, and
 * detached in onStop. It pushes its results back through showRewards and showRedeemablePoints. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, reloads the points and
 * redraws every cell when the account history or loyalty redemptions change. The reward cells call
 * getRedemption on this activity while they bind.
 */
package com.seltatix.apps.stock.views.rewards.catalog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.decorations.GridSpacingItemDecoration;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

import java.util.List;

public class RewardsCatalogActivity extends ToolbarActivity implements RewardsCatalogView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.seltatix.apps.stock.R.id.redeemablePoints)
    TextView mRedeemablePointsTextView;
    private RewardsCatalogPresenter presenter;

    /**
     * Redrawing the cells makes each one look up its redemption and cached points again, so lock
     * and expiry badges follow the SDK events.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.loadPoints();
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_catalog);
        ButterKnife.bind(this);

        setupViews();
        registerReceivers();

        presenter = new RewardsCatalogPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
        // Runs on every start, so coming back to the screen refreshes both rewards and points.
        presenter.loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    private void setupViews() {
        showTitle(getString(R.string.rewardCatalog));
        setupRecyclerView();
    }

    private void registerReceivers() {
        // One receiver is registered for two events, and a single unregister call in onDestroy
        // removes it.
        BroadcastHelper.register(this, receiver, SdkEvent.AccountHistoryUpdated);
        BroadcastHelper.register(this, receiver, SdkEvent.LoyaltyRedemptionUpdated);
    }

    private void setupRecyclerView() {
        // The catalog is two rewards per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(new RewardsCatalogAdapter(this));
        // Spacing values are given in dp and converted to pixels here.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(ActivityHelper.dpToPx(10), ActivityHelper.dpToPx(15), false, false));
    }

    /**
     * Called from each cell's bind on the main thread, so the presenter's lookup runs once per
     * bound cell.
     */
    public LoyaltyRedemption getRedemption(int redeemableId) {
        return presenter.getRedemption(redeemableId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregister(this, receiver);
    }

    @Override
    public void showRedeemablePoints(int points) {
        // The points number is placed into the same catalog points string the cells use.
        mRedeemablePointsTextView.setText(String.format(getString(R.string.rewardCatalogPoints), points));
    }

    @Override
    public void showRewards(List<LoyaltyRedeemableReward> rewardList) {
        ((RewardsCatalogAdapter) mRecyclerView.getAdapter()).setRewards(rewardList);
        // Swapping the list does not redraw the grid by itself; this notify does.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected boolean isCloseButtonShown() {
        return true;
    }
}
