/*
 * Defines what the rewards home presenter can ask of its screen: loading and swipe-refresh state,
 * redraws, which data source was used, tier and account details, the combined list of reward, news
 * and message items, and cached redeemables.
 */
package com.seltatix.apps.stock.views.rewards.home;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltySummary;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.apps.stock.views.LoadingView;
import com.seltatix.apps.stock.views.ValueCallback;
import com.seltatix.apps.stock.views.rewards.HomeListItem;

import java.util.List;

public interface RewardsHomeView extends LoadingView {

    void showRefreshing();

    void hideRefreshing();

    void setRefreshing(boolean refreshing);

    void setupSwipeRefresh();

    void refreshViews();

    void showDataSource(DataSource dataSource);

    void showHomeData(LoyaltyTier currentTier, LoyaltyTier nextTier, LoyaltySummary LoyaltySummary, List<LoyaltyTier> availableTiers);
    /**
     * The rewards list passed here is shared with the presenter and later refilled in place; the
     * callbacks remove an item from it, after which refreshViews is called.
     */
    void showRewards(List<HomeListItem> rewards, ValueCallback<NewsItem> newsItemListener, ValueCallback<RichMessage> richMessageListener);
    void showRedeemables(List<LoyaltyRedeemableReward> redemables);
}
