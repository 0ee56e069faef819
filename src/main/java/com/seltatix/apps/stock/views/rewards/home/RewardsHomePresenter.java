/*
 * Builds the rewards home screen data on a background thread and pushes it to a RewardsHomeView.
 * refresh either redraws already loaded data or starts loadData, which reads tiers, the loyalty
 * summary, redeemable rewards, news and rich messages from the chosen DataSource, merges them into
 * date-sorted list items, and delivers a HomeData on the main thread. The result is copied into
 * one long-lived HomeData whose rewards list was already handed to the view, so later loads and
 * removals through the item callbacks show up after refreshViews. A separate ValueHolder records
 * that a load has succeeded, which is what makes later refresh calls only redraw.
 */
package com.seltatix.apps.stock.views.rewards.home;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltySummary;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.formatting.PreferenceStore;
import com.seltatix.NomNomCoreSDK.manager.LoyaltyManager;
import com.seltatix.NomNomCoreSDK.manager.NewsManager;
import com.seltatix.NomNomCoreSDK.manager.UserManager;
import com.seltatix.apps.stock.managers.DownloadTracker;
import com.seltatix.apps.stock.managers.UpdateManager;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.apps.stock.views.common.BasePresenter;
import com.seltatix.apps.stock.views.ValueCallback;
import com.seltatix.apps.stock.views.common.ValueHolder;
import com.seltatix.apps.stock.views.rewards.HomeListItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import logging.util.ErrorLogger;
import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RewardsHomePresenter extends BasePresenter<RewardsHomeView> {

    /**
     * Called by the view when a news item should go; it removes the item from the same list the
     * view was given, then asks it to redraw.
     */
    private ValueCallback<NewsItem> newsItemListener = new ValueCallback<NewsItem>() {
        @Override
        public void accept(NewsItem newsItem) {
            data.getRewards().remove(newsItem);
            if (mView != null) mView.refreshViews();
        }
    };
    private ValueCallback<RichMessage> richMessageListener = new ValueCallback<RichMessage>() {
        @Override
        public void accept(RichMessage richMessage) {
            data.getRewards().remove(richMessage);
            if (mView != null) mView.refreshViews();
        }
    };
    /**
     * This instance is never replaced: showRewards receives its rewards list, and copyFrom refills
     * that list in place so the view keeps seeing current data.
     */
    private HomeData data = new HomeData();
    /**
     * Holds a value only after a successful load; refresh uses that to choose between redrawing
     * and loading.
     */
    private ValueHolder<HomeData> dataHolder = new ValueHolder<>();


    public void refresh() {
        if (dataHolder.hasValue()) {
            // if we have a value, show it
            if (mView != null){
                mView.refreshViews();
            }
        } else {
            // The view is given the (possibly still empty) shared rewards list before loading
            // begins, so it fills in when the load copies results into it.
            updateRedeemables();

            if (mView != null){
                mView.showRewards(data.getRewards(), newsItemListener, richMessageListener);
                mView.setupSwipeRefresh();
            }

            // A stored flag forces one load from the original source instead of the cache, then is
            // cleared so the next refresh goes back to cached data.
            if (PreferenceStore.getBoolean2("isRewardUpdateRequired", false)){
                loadData(DataSource.OriginalData);
                PreferenceStore.putBoolean("isRewardUpdateRequired", false);
            }else {
                loadData(DataSource.CachedData);
            }
        }
    }

    public void loadData(final DataSource dataSource) {

        if (mView != null){
            mView.showLoading();
        }

        // The subscription is handed to addSubscription, which keeps it alongside the presenter's
        // other work.
        addSubscription(Single.create(new Single.OnSubscribe<HomeData>() {
            @Override
            public void call(SingleSubscriber<? super HomeData> subscriber) {
                // Skips all fetching if the subscriber has already gone.
                if (!subscriber.isUnsubscribed()) {
                    try {

                        List<LoyaltyTier> tiers = LoyaltyManager.getInstance().getTiers(dataSource);
                        LoyaltySummary LoyaltySummary = LoyaltyManager.getInstance().getSummary(dataSource);
                        tiers = sortTiers(tiers);

                        List<HomeListItem> rewards = new ArrayList<>();
                        List<HomeListItem> newsItems = new ArrayList<>();
                        List<HomeListItem> tracked = new ArrayList<>();
                        // Reset happens before toRewardItems and fetchNews, which record read
                        // rewards and news items, so the tracker holds only what this load
                        // records.
                        DownloadTracker.instance().reset();
                        int unreadCount = 0;

                        // The badge count adds summary rewards and redeemable rewards: 2 in the
                        // summary and 3 redeemable gives 5.
                        if ((LoyaltySummary.getRewards() != null)) {
                            unreadCount += LoyaltySummary.getRewards().size();
                        }
                        List<HomeListItem> redeemed = toRewardItems(LoyaltySummary);
                        rewards.addAll(redeemed);
                        tracked.addAll(redeemed);

                        List<HomeListItem> redeemables = fetchRewards(dataSource);
                        rewards.addAll(redeemables);
                        tracked.addAll(redeemables);

                        unreadCount += redeemables.size();
                        DownloadTracker.instance().setBadgeCount(unreadCount);

                        List<HomeListItem> news = fetchNews(dataSource);
                        rewards.addAll(news);
                        newsItems.addAll(news);

                        // Messages go only into the combined list, not into the news or tracked
                        // lists.
                        rewards.addAll(fetchMessages(dataSource));

                        rewards = sortRewardsByDate(rewards);
                        newsItems = sortRewardsByDate(newsItems);
                        // The tracked list of summary and redeemable rewards is passed as the last
                        // HomeData argument, which the constructor stores in its messages field.
                        tracked = sortRewardsByDate(tracked);

                        subscriber.onSuccess(new HomeData(LoyaltySummary, tiers, rewards, newsItems, tracked));
                    } catch (Throwable e) {
                        ErrorLogger.log(e);
                        subscriber.onError(e);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<HomeData>() {
                    @Override
                    public void onSuccess(HomeData HomeData) {
                        data.copyFrom(HomeData);
                        // Copying into data keeps the view's list instance; storing the value in
                        // dataHolder makes later refresh calls redraw only.
                        dataHolder.setValue(HomeData);
                        if (mView != null) {
                            mView.refreshViews();
                            mView.showDataSource(dataSource);
                            mView.showHomeData(findCurrentTier(HomeData.getAccount(), HomeData.getTiers()), findNextTier(HomeData.getAccount(), HomeData.getTiers()), HomeData.getAccount(), HomeData.getTiers());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the previously loaded data stays in place; only the loading
                        // and swipe indicators are cleared.
                        if (mView != null) {
                            mView.hideLoading();
                            mView.setRefreshing(false);
                        }
                    }
                }));
    }

    public void onRetry() {
        if (mView != null) {
            mView.hideRefreshing();
        }
    }

    /**
     * Clamps the range to the current rewards list, end exclusive: start -2 and end 10 with 6
     * items tracks indexes 0 to 5.
     */
    public void markRewardsRead(int startPos, int endPos) {
        if (startPos < 0) {
            startPos = 0;
        }
        if (endPos > data.getRewards().size()) {
            endPos = data.getRewards().size();
        }

        for (int i = startPos; i < endPos; i++) {
            DownloadTracker.instance().trackRewardItem(data.getRewards().get(i));
        }
    }

    public void refreshAccountData(){
        if (mView != null){
            mView.showLoading();
        }
        // Only asks UpdateManager for fresh account, notification and rich message data; nothing
        // here reloads the lists afterwards.
        UpdateManager.requestRefresh(UpdateManager.DataType.AccountStatus, UpdateManager.DataType.Notifications,
                UpdateManager.DataType.RichMessages);
    }


    /**
     * Wraps each redeemable reward in a list item; the blocking collect is fine because loadData
     * runs this off the main thread.
     */
    private List<HomeListItem> fetchRewards(DataSource dataSource) throws Exception {
        Observable<LoyaltyReward> rewards = Observable.from(LoyaltyManager.getInstance().getRedeemableRewards(dataSource));
        return rewards.map(new Func1<LoyaltyReward, HomeListItem>() {
            @Override
            public HomeListItem call(LoyaltyReward reward) {
                return new HomeListItem(reward);
            }
        }).toList().toBlocking().single();
    }

    private List<HomeListItem> toRewardItems(LoyaltySummary LoyaltySummary) {
        // A summary without rewards yields an empty list rather than failing the load.
        if (LoyaltySummary.getRewards() == null) {
            return new ArrayList<>();
        }
        return Observable.from(LoyaltySummary.getRewards()).map(new Func1<LoyaltyReward, HomeListItem>() {
            @Override
            public HomeListItem call(LoyaltyReward reward) {
                // Rewards already read are recorded with the tracker as they are mapped.
                if (reward.getReadAt() != null) {
                    DownloadTracker.instance().trackReward(reward);
                }
                return new HomeListItem(reward);
            }
        }).toList().toBlocking().single();
    }

    private List<HomeListItem> fetchNews(DataSource dataSource) throws Exception {
        Observable<NewsItem> newsItems = Observable.from(NewsManager.getInstance().getNews(dataSource));
        return newsItems.map(new Func1<NewsItem, HomeListItem>() {
            @Override
            public HomeListItem call(NewsItem newsItem) {
                if (newsItem.getReadAt() != null) {
                    DownloadTracker.instance().trackNewsItem(newsItem);
                }
                return new HomeListItem(newsItem);
            }
        }).toList().toBlocking().single();
    }

    private List<HomeListItem> fetchMessages(DataSource dataSource) throws Exception {
        Observable<RichMessage> messages = Observable.from(NewsManager.getInstance().getMessages(dataSource));
        // Keeps a message whose start date is missing or already past and whose end date is
        // missing or not yet passed. With start yesterday and end tomorrow it is kept; with end
        // yesterday, isBeforeEnd becomes true and the message is dropped.
        return messages.filter(new Func1<RichMessage, Boolean>() {
            @Override
            public Boolean call(RichMessage richMessage) {
                Date now = Calendar.getInstance().getTime();
                boolean isAfterStart = true;
                boolean isBeforeEnd = false;

                Date startDate = richMessage.getEffectiveStartDate();
                Date endDate = richMessage.getEffectiveEndDate();

                if(startDate!=null) isAfterStart = now.after(startDate);
                if(endDate!=null)   isBeforeEnd = now.after(endDate);

                return  isAfterStart && !isBeforeEnd;
            }
        }).map(new Func1<RichMessage, HomeListItem>() {
            @Override
            public HomeListItem call(RichMessage richMessage) {
                return new HomeListItem(richMessage);
            }
        }).toList().toBlocking().single();
    }

    private LoyaltyTier findCurrentTier(final LoyaltySummary LoyaltySummary, List<LoyaltyTier> tiers) {
        Observable<LoyaltyTier> stream = Observable.from(tiers);
        // Takes the last tier whose minimum is at or below the points, or null if none is. With
        // minimums 0, 500 and 1000 and 700 points, that is the 500 tier, so it depends on tiers
        // having been sorted ascending by sortTiers.
        return stream.lastOrDefault(null, new Func1<LoyaltyTier, Boolean>() {
            @Override
            public Boolean call(LoyaltyTier loyaltyTier) {
                return loyaltyTier.getMinimumPoints() <= LoyaltySummary.getPoints();
            }
        }).toBlocking().single();
    }

    private LoyaltyTier findNextTier(final LoyaltySummary LoyaltySummary, List<LoyaltyTier> tiers) {
        Observable<LoyaltyTier> stream = Observable.from(tiers);
        // Takes the first tier whose minimum is above the points, or null at the top tier; with
        // the same tiers and 700 points it is the 1000 tier.
        return stream.firstOrDefault(null, new Func1<LoyaltyTier, Boolean>() {
            @Override
            public Boolean call(LoyaltyTier tier) {
                return tier.getMinimumPoints() > LoyaltySummary.getPoints();
            }
        }).toBlocking().single();
    }

    private List<HomeListItem> sortRewardsByDate(List<HomeListItem> rewards) {
        // Newest first; when either item has no date the pair compares as equal. The list is
        // sorted in place and the same instance is returned.
        Collections.sort(rewards, new Comparator<HomeListItem>() {
            @Override
            public int compare(HomeListItem r1, HomeListItem r2) {
                if (r1.getDate() != null && r2.getDate() != null) {
                    return r2.getDate().compareTo(r1.getDate());
                } else {
                    return 0;
                }
            }
        });

        return rewards;
    }

    private List<LoyaltyTier> sortTiers(List<LoyaltyTier> tiers) {
        // Sorts in place, comparing one tier's minimum points with the other's maximum, and
        // returns the same list for the tier lookups.
        Collections.sort(tiers, new Comparator<LoyaltyTier>() {
            @Override
            public int compare(LoyaltyTier tier1, LoyaltyTier tier2) {
                if (tier1.getMinimumPoints() < tier2.getMaximumPoints()) {
                    return -1;
                } else if (tier1.getMinimumPoints() > tier2.getMaximumPoints()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        return tiers;
    }

    private void updateRedeemables() {
        // With no carousel the view is only told to show refreshing; otherwise cached redeemables
        // are shown if they can be read.
        if (AppConstants.defaultCarouselMode == AppConstants.CarouselMode.None) {
            if (mView != null) {
                mView.showRefreshing();
            }

        } else {
            List<LoyaltyRedeemableReward> redeemables = loadCachedRedeemables();
            if (redeemables != null && mView != null) {
                mView.showRedeemables(redeemables);
            }
        }
    }

    /**
     * Returns null when reading the cached account fails; the error is logged and
     * updateRedeemables then shows nothing.
     */
    private List<LoyaltyRedeemableReward> loadCachedRedeemables() {
        try {
            return UserManager.getInstance().fetchAccount(DataSource.CachedData).getRewards();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * Snapshot of one load. Fields start as empty lists so copyFrom can clear and refill them in
     * place, keeping list identities the view already holds.
     */
    private class HomeData {
        private LoyaltySummary account;
        private List<LoyaltyTier> tiers = new ArrayList<>();
        private List<HomeListItem> rewards = new ArrayList<>();
        private List<HomeListItem> newsItems = new ArrayList<>();
        private List<HomeListItem> messages = new ArrayList<>();

        public HomeData() {
        }

        public HomeData(LoyaltySummary account, List<LoyaltyTier> tiers, List<HomeListItem> rewards, List<HomeListItem> newsItems, List<HomeListItem> messages) {
            this.account = account;
            this.tiers = tiers;
            this.rewards = rewards;
            this.newsItems = newsItems;
            this.messages = messages;
        }

        public LoyaltySummary getAccount() {
            return account;
        }

        public List<LoyaltyTier> getTiers() {
            return tiers;
        }

        public List<HomeListItem> getRewards() {
            return rewards;
        }

        public List<HomeListItem> getNewsItems() {
            return newsItems;
        }

        public List<HomeListItem> getMessages() {
            return messages;
        }

        /**
         * Copies contents rather than list references, so the target's lists stay the ones already
         * shared.
         */
        public void copyFrom(HomeData homeData) {
            this.account = homeData.getAccount();
            this.tiers.clear();
            this.tiers.addAll(homeData.getTiers());
            this.rewards.clear();
            this.rewards.addAll(homeData.getRewards());
            this.newsItems.clear();
            this.newsItems.addAll(homeData.getNewsItems());
            this.messages.clear();
            this.messages.addAll(homeData.getMessages());
        }
    }
}
