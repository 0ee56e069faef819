/*
 * Runs the rewards home screen: a snapping horizontal campaign carousel, a horizontal offers list
 * and a vertical inbox feed, with swipe-to-refresh and a poor-connection banner. The fragment is
 * the view for RewardsHomePresenter, which it attaches in onStart and detaches in onStop, and
 * which calls back into methods such as showRewards, setRefreshing and refreshViews. One broadcast
 * receiver, registered the first time the view is built and unregistered in onDestroy, asks the
 * presenter to refresh on several SDK update events. showRewards loads campaigns, messages and
 * offers off the main thread, then builds the three adapters on the main thread.
 */
package com.seltatix.apps.stock.views.rewards.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltySummary;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.analytics.AnalyticsLogger;
import com.seltatix.apps.stock.managers.UpdateManager;
import com.seltatix.apps.stock.model.CustomerInfo;
import com.seltatix.apps.stock.model.ProductInfo;
import com.seltatix.apps.stock.views.ValueCallback;
import com.seltatix.apps.stock.views.common.PoorConnectionViewHolder;
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment;
import com.seltatix.apps.stock.views.rewards.HomeListItem;
import com.seltatix.apps.stock.views.rewards.RewardsProgDescriptionActivity;

import java.util.ArrayList;
import java.util.List;

public class RewardsHomeFragment extends BaseDashboardFragment implements RewardsHomeView {

    /**
     * These fields are filled from the layout by RewardsHomeFragment_ViewBinding during
     * ButterKnife.bind and set to null by its unbind. They are not private so that class can
     * assign them.
     */
    @BindView(R.id.campaignRecyclerView)
    public RecyclerView campaignRecyclerView;
    @BindView(R.id.poorConnectionViewContainer)
    View poorConnectionViewContainer;
    @BindView(R.id.nextReward)
    TextView nextReward;
    @BindView(R.id.offersRecyclerView)
    RecyclerView offersRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.currentUserPoints)
    TextView currentUserPoints;
    @BindView(R.id.inboxRecyclerView)
    RecyclerView inboxRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created together with the root view, so it is null until onCreateView has built it; this is
     * why setRefreshing checks it.
     */
    private PoorConnectionViewHolder connectionView;
    /**
     * Kept so onDestroy can unregister the same instance that was registered.
     */
    private BroadcastReceiver updateReceiver;
    private RewardsHomePresenter presenter;

    @Override
    public String getScreenName() {
        return getString(R.string.rewards);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so it already exists when onStart attaches the
        // view and is not rebuilt when the view is.
        presenter = new RewardsHomePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When rootView is already set it is returned as is, so binding, the connection holder,
        // receiver registration and the initial state check run only while it is null. Repeating
        // them would register the receiver a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_reward_home, container, false);
            setHasOptionsMenu(true);
            ButterKnife.bind(this, rootView);
            connectionView = new PoorConnectionViewHolder(poorConnectionViewContainer);
            registerUpdateReceivers();
            loadContentState();
        }
        return rootView;
    }

    @OnClick(R.id.info)
    public void infoButtonClicked() {
        presenter.onRetry();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Attaches before refreshing so that presenter callbacks caused by the refresh reach this
        // view; onStop detaches it again.
        presenter.attachView(this);
        presenter.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView();
    }

    private void registerUpdateReceivers() {
        // Every event below triggers the same presenter refresh; the intent's contents are
        // ignored.
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                presenter.refresh();
            }
        };
        // Registered against the application object, so it outlives the fragment's view, and only
        // onDestroy unregisters it.
        BroadcastHelper.register(NomNomApplication.getInstance(), updateReceiver, SdkEvent.NewsItemsUpdated);
        BroadcastHelper.register(NomNomApplication.getInstance(), updateReceiver, SdkEvent.RichMessagesUpdated);
        BroadcastHelper.register(NomNomApplication.getInstance(), updateReceiver, SdkEvent.RewardsUpdated);
        BroadcastHelper.register(NomNomApplication.getInstance(), updateReceiver, SdkEvent.AccountStatusUpdated);
        BroadcastHelper.register(NomNomApplication.getInstance(), updateReceiver, SdkEvent.MetaDataUpdated);
        BroadcastHelper.register(NomNomApplication.getInstance(), updateReceiver, SdkEvent.DataDownloaded);
    }

    private void loadContentState() {
        // Both checks cover the same three data types. The refresh state changes only when updates
        // are queued, and it then follows isSynced.
        boolean isQueued = UpdateManager.isQueued(UpdateManager.DataType.AccountStatus, UpdateManager.DataType.Notifications, UpdateManager.DataType.RichMessages);
        boolean isSynced = UpdateManager.isSynced(UpdateManager.DataType.AccountStatus, UpdateManager.DataType.Notifications, UpdateManager.DataType.RichMessages);
        if (isQueued) {
            setRefreshing(isSynced);
        }
    }

    private void reportVisibleRange() {
        if (campaignRecyclerView != null) {
            LinearLayoutManager manager = (LinearLayoutManager) campaignRecyclerView.getLayoutManager();
            // The first and last visible positions of the campaign carousel go to the presenter,
            // which marks those rewards read; with one full page showing, both can be the same
            // index.
            int fr = manager.findFirstVisibleItemPosition();
            int lr = manager.findLastVisibleItemPosition();
            presenter.markRewardsRead(fr, lr);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Always stops the spinner first, then the flag chooses between the synced path and the
        // stale-data path.
        hideLoading();
        if (refreshing) {
            // When synced, the current time is saved as this screen's last update and the banner
            // is hidden.
            UpdateManager.saveLastUpdate("RewardsHome");
            if (connectionView != null) {
                connectionView.hideContainer();
            }
        } else {
            // When not synced, the banner shows the last saved update time, and the data types
            // still pending are logged.
            long lastUpdated = UpdateManager.getLastUpdate("RewardsHome");
            if (connectionView != null) {
                connectionView.showLastUpdated(lastUpdated);
                AnalyticsLogger.getInstance().logPoorConnection("RewardsHomeFragment", UpdateManager.getPendingTypes(UpdateManager.DataType.AccountStatus, UpdateManager.DataType.Notifications, UpdateManager.DataType.RichMessages));
            }
        }
    }

    @Override
    public void showDataSource(DataSource dataSource) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because the bound field can be null here; the spinner is stopped and its
        // animation cleared as the view goes away.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreateView; it is done here, not in
        // onDestroyView, because a reused rootView does not register again.
        BroadcastHelper.unregister(NomNomApplication.getInstance(), updateReceiver);
    }

    @Override
    public void hideRefreshing() {
        // Starts RewardsProgDescriptionActivity from the host activity.
        RewardsProgDescriptionActivity.start(getActivity());
    }

    @Override
    public void showRefreshing() {
    }

    @Override
    public void showHomeData(LoyaltyTier currentTier, LoyaltyTier nextTier, LoyaltySummary summary, List<LoyaltyTier> orderedTiers) {


    }

    @Override
    public void showRedeemables(List<LoyaltyRedeemableReward> redeemables) {
    }

    @Override
    public void showLoading() {

        // The swipe-refresh spinner serves as the loading indicator, and hideLoading turns it off.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRewards(List<HomeListItem> items, ValueCallback<NewsItem> onNewsItemClickListener, ValueCallback<RichMessage> onRichMessageClickListener) {

        // Campaigns and offers scroll sideways and the inbox scrolls vertically. Layout managers
        // are set before the adapters arrive from the background load. The campaign one must be a
        // LinearLayoutManager because reportVisibleRange and PageIndicatorDecoration cast to it.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        campaignRecyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        offersRecyclerView.setLayoutManager(layoutManager2);

        LinearLayoutManager layoutManager3
                = new LinearLayoutManager(getActivity());

        inboxRecyclerView.setLayoutManager(layoutManager3);


        // load the lists in the background, then build the adapters on the main thread
        ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {

                // Runs off the main thread. run may throw, and if a load fails, the main-thread
                // step below is never queued and the adapters stay unset for this call.
                List<CustomerInfo> customerCampaigns = RewardsJsonLoader.loadCampaigns();
                List<ProductInfo> messageItemList = RewardsJsonLoader.loadMessages();


                List pointsInfoList = RewardsJsonLoader.loadOffers();


                // Each message is wrapped in a HomeListItem so FeedAdapter can read each row's
                // type from its item.
                List<HomeListItem> list = new ArrayList<>();

                for (ProductInfo item : messageItemList) {
                    list.add(new HomeListItem(item));
                }

                // Adapters are created and attached on the main thread, since RecyclerView may
                // only be changed there. The lists built above are handed over as is.
                ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable e1) {

                        // Each adapter receives its list in the constructor and again through its
                        // setter; both point to the same list.
                        CampaignAdapter adapter = new CampaignAdapter(getActivity(), RewardsHomeFragment.this, customerCampaigns);
                        adapter.setItems(customerCampaigns);

                        OfferListAdapter offersAdapter = new OfferListAdapter(getActivity(), RewardsHomeFragment.this, pointsInfoList);
                        offersAdapter.setOffers(pointsInfoList);

                        FeedAdapter feedAdapter = new FeedAdapter(getActivity(), RewardsHomeFragment.this, list);
                        feedAdapter.setItems(list);

                        campaignRecyclerView.setAdapter(adapter);
                        offersRecyclerView.setAdapter(offersAdapter);
                        inboxRecyclerView.setAdapter(feedAdapter);
                    }
                });

            }
        });

        // These run at once, before the background load finishes, so the snap helper and dot
        // decorations are in place when the adapters arrive. Clearing the fling listener first
        // matters because attachToRecyclerView throws if one is already set, as happens when this
        // method runs again on the same view.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        campaignRecyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(campaignRecyclerView);
        campaignRecyclerView.addItemDecoration(new PageIndicatorDecoration());
        offersRecyclerView.addItemDecoration(new PageIndicatorDecoration());
    }

    @Override
    public void setupSwipeRefresh() {
        // Pull-to-refresh asks the presenter to reload account data.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshAccountData();
            }
        });

        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));
    }

    @Override
    public void refreshViews() {
        // Needs the adapter that showRewards sets; redraws the carousel, then reports which
        // campaign items are visible.
        campaignRecyclerView.getAdapter().notifyDataSetChanged();
        reportVisibleRange();
    }
}
