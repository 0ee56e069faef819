/*
 * Keeps an app-wide record of which news items and rewards have already been handled, and holds
 * the unread badge count. Callers pass list items to trackRewardItem, which sends them down the
 * news or reward path. Each path skips ids already recorded, schedules its work through
 * ConnectivityMonitor.runDelayed, and records the id only when the completion callback reports no
 * error. The id lists and badge count live on the one instance from instance() until reset clears
 * them.
 */
package com.seltatix.apps.stock.managers;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor.ConnectivityCallback;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor.ThrowingRunnable;
import com.seltatix.NomNomCoreSDK.manager.LoyaltyManager;
import com.seltatix.NomNomCoreSDK.manager.NewsManager;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.views.rewards.HomeListItem;

import java.util.ArrayList;
import java.util.List;

public class DownloadTracker {

    /**
     * Passed as the delay argument to each runDelayed call in this class.
     */
    private static long retryInterval = 2;
    public int badgeCount = 0;
    private static DownloadTracker instance;

    /**
     * Created lazily on the first call; later calls return the same object, so tracked ids persist
     * between screens.
     */
    public static DownloadTracker instance() {
        if (instance == null) {
            instance = new DownloadTracker();
        }
        return instance;
    }

    private List<Integer> newsItemIds = new ArrayList<>();
    private List<Long> rewardIds = new ArrayList<>();

    public void reset() {
        rewardIds.clear();
        newsItemIds.clear();
        badgeCount = 0;
    }

    public void trackReward(LoyaltyReward reward) {

        rewardIds.add((long) reward.getRewardId());
    }

    public void trackNewsItem(NewsItem newsItem) {
        newsItemIds.add(newsItem.getNewsItemId());

    }

    /**
     * A null item is ignored; when an item carries both a news item and a reward, only the news
     * item is marked.
     */
    public void trackRewardItem(HomeListItem rewardItem) {

        if (rewardItem !=null) {
            if (rewardItem.getNewsItem() != null) {
                markNewsItemRead(rewardItem.getNewsItem());
            } else if (rewardItem.getReward() != null) {
                markRewardRead(rewardItem.getReward());
            }
        }
    }

    /**
     * The BrBadgeUpdate action is broadcast after the count is stored, so listeners can re-read
     * badgeCount; reset changes the count without broadcasting.
     */
    public void setBadgeCount(int count) {
        badgeCount = count;
        BroadcastHelper.sendAction(NomNomApplication.getInstance(), "BrBadgeUpdate");
    }

    /**
     * The id is added only on success, so a failed save leaves it untracked and a later call tries
     * again.
     */
    private void markNewsItemRead(final NewsItem newsItem) {

        if(newsItemIds.contains(newsItem.getNewsItemId())){
            return;
        }

        ConnectivityMonitor.runDelayed(new ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                ConnectivityMonitor.runInBackground(new ThrowingRunnable() {
                    @Override
                    public void run() throws Exception {
                        NewsManager.getInstance().saveNewsItem(newsItem);
                    }
                });
            }
        }, new ConnectivityCallback() {
            @Override
            public void run(Throwable error) {
                if (error == null) {
                    trackNewsItem(newsItem);
                }
            }
        }, retryInterval);
    }

    private void markRewardRead(final LoyaltyReward reward) {

        if(rewardIds.contains(reward.getRewardId())){
            return;
        }

        ConnectivityMonitor.runDelayed(new ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                // Whether this call finishes without an error decides if the reward is recorded;
                // its return value is not used.
                LoyaltyManager.getInstance().canRedeem(reward);
            }
        }, new ConnectivityCallback() {
            @Override
            public void run(Throwable error) {
                if (error == null) {
                    trackReward(reward);
                }
            }
        }, retryInterval);
    }
}
