/*
 * Reads loyalty and news data as JSON text through ApiClient and parses it with the shared Gson.
 * Every GET goes through get, which keeps the last raw answer per route in one map shared by all
 * getters. A CachedData call uses the stored text and fetches only when none is stored. Any other
 * data source always fetches and overwrites the entry. Parsing happens on each call, so callers
 * get new objects even from cached text. redeemReward empties the whole cache, while markNewsRead
 * drops only the news entry.
 */
package com.seltatix.NomNomCoreSDK.services;

import com.google.gson.reflect.TypeToken;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableSummary;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltySummary;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.StoreCheckIn;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.formatting.ApiEndpoints;
import com.seltatix.NomNomCoreSDK.formatting.GsonProvider;
import com.seltatix.NomNomCoreSDK.manager.ApiClient;
import com.seltatix.NomNomCoreSDK.services.contracts.LoyaltyApi;
import com.seltatix.NomNomCoreSDK.services.contracts.NewsApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//  The signed-in user's loyalty (points, tiers, rewards, history) and news from the NomNom API;
//  cached answers serve CachedData until released
public class LoyaltyService implements LoyaltyApi, NewsApi {
    /**
     * Stores raw JSON by route, not parsed objects. Routes shared by two getters share one entry.
     */
    private final Map<ApiEndpoints.Route, String> cache = new HashMap<>();

    /**
     * The lock is held during the network call, so concurrent getters on this service wait for
     * each other.
     */
    private synchronized <T> T get(ApiEndpoints.Route route, DataSource dataSource, Type type) throws Exception {
        // A CachedData call with nothing stored for the route falls through and fetches, just like
        // a fresh read.
        String json = dataSource == DataSource.CachedData ? cache.get(route) : null;
        if (json == null) {
            json = ApiClient.getInstance().requestString("GET", route, null);
            cache.put(route, json);
        }
        return GsonProvider.getGson().fromJson(json, type);
    }

    @Override
    public LoyaltySummary getLoyaltyStatus(DataSource dataSource) throws Exception {
        return get(ApiEndpoints.Route.loyalty_summary, dataSource, LoyaltySummary.class);
    }

    @Override
    public LoyaltyRedeemableSummary getAccount(DataSource dataSource) throws Exception {
        // Uses the same route as getLoyaltyStatus, so a cached answer fetched by either one serves
        // the other, parsed into a different class.
        return get(ApiEndpoints.Route.loyalty_summary, dataSource, LoyaltyRedeemableSummary.class);
    }

    @Override
    public List<LoyaltyReward> getRewards(DataSource dataSource) throws Exception {
        return get(ApiEndpoints.Route.loyalty_rewards, dataSource, new TypeToken<List<LoyaltyReward>>() {}.getType());
    }

    @Override
    public List<LoyaltyTransaction> getTransactions(DataSource dataSource) throws Exception {
        return get(ApiEndpoints.Route.loyalty_transactions, dataSource, new TypeToken<List<LoyaltyTransaction>>() {}.getType());
    }

    @Override
    public List<StoreCheckIn> getCheckIns(DataSource dataSource) throws Exception {
        return get(ApiEndpoints.Route.loyalty_checkins, dataSource, new TypeToken<List<StoreCheckIn>>() {}.getType());
    }

    @Override
    public List<LoyaltyTier> getTiers(DataSource dataSource) throws Exception {
        return get(ApiEndpoints.Route.loyalty_tiers, dataSource, new TypeToken<List<LoyaltyTier>>() {}.getType());
    }

    @Override
    public List<LoyaltyReward> getRedeemableRewards(DataSource dataSource) throws Exception {
        return get(ApiEndpoints.Route.loyalty_redeemable, dataSource, new TypeToken<List<LoyaltyReward>>() {}.getType());
    }

    @Override
    public boolean isRedeemable(LoyaltyReward reward) throws Exception {
        // Answers from the cached redeemable list when one exists, so it can be stale until
        // release or a fresh read. contains relies on LoyaltyReward's equals.
        return getRedeemableRewards(DataSource.CachedData).contains(reward);
    }

    @Override
    public LoyaltyRedemption redeemReward(LoyaltyRedeemableReward loyaltyReward) throws Exception {
        String json = ApiClient.getInstance().requestString("POST", ApiEndpoints.Route.loyalty_redeem, null, loyaltyReward.getRedeemableId());
        // Empties the cache after the POST, so the next CachedData read of any route fetches
        // again. If the request throws, the cache is kept.
        release();
        return GsonProvider.getGson().fromJson(json, LoyaltyRedemption.class);
    }

    @Override
    public LoyaltyRedemption getRedemption(long id) throws Exception {
        String json = ApiClient.getInstance().requestString("GET", ApiEndpoints.Route.loyalty_redemption, null, id);
        return GsonProvider.getGson().fromJson(json, LoyaltyRedemption.class);
    }

    @Override
    public List<NewsItem> getNewsItems(DataSource dataSource) throws Exception {
        return get(ApiEndpoints.Route.news, dataSource, new TypeToken<List<NewsItem>>() {}.getType());
    }

    @Override
    public boolean markNewsRead(NewsItem newsItem) throws Exception {
        // The POST runs outside the lock, and only the removal is synchronized. The method returns
        // true whenever the request does not throw.
        ApiClient.getInstance().requestString("POST", ApiEndpoints.Route.news_read, null, newsItem.getNewsItemId());
        synchronized (this) {
            cache.remove(ApiEndpoints.Route.news);
        }
        return true;
    }

    @Override
    public List<RichMessage> getRichMessages(DataSource dataSource) throws Exception {
        return get(ApiEndpoints.Route.messages, dataSource, new TypeToken<List<RichMessage>>() {}.getType());
    }

    @Override
    public synchronized void release() throws Exception {
        cache.clear();
    }
}
