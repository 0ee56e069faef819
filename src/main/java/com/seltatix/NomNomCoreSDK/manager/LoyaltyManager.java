/*
 * Gives a single shared access point to loyalty data: rewards, check-ins, transactions, summary,
 * account, tiers and redemptions. Every call is passed straight to the LoyaltyApi given to
 * initialize, so any caching, network access or errors come from that repository. initialize must
 * run once before getInstance is used. Until then getInstance returns null, and a second
 * initialize only logs an error and keeps the first instance and its repository.
 */
package com.seltatix.NomNomCoreSDK.manager;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableSummary;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltySummary;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.Models.StoreCheckIn;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.services.contracts.LoyaltyApi;

import logging.util.ErrorLogger;

import java.util.List;

public class LoyaltyManager {
    /**
     * Assigned only by initialize; a null value means initialize has not run yet.
     */
    private static LoyaltyManager instance;
    private LoyaltyApi repository;

    public static LoyaltyManager getInstance() {
        return instance;
    }

    public static void initialize(LoyaltyApi repository) {
        // Re-initializing does not replace the repository; the original instance is kept and the
        // new repository is dropped.
        if (instance != null) {
            ErrorLogger.logError("Instance is already initialized");
        } else {
            instance = new LoyaltyManager(repository);
        }
    }

    private LoyaltyManager(LoyaltyApi repository) {
        this.repository = repository;
    }

    public List<LoyaltyReward> getRewards(DataSource dataSource) throws Exception {
        return repository.getRewards(dataSource);
    }

    public List<StoreCheckIn> getCheckIns(DataSource dataSource) throws Exception {
        return repository.getCheckIns(dataSource);
    }

    public List<LoyaltyTransaction> getTransactions(DataSource dataSource) throws Exception {
        return repository.getTransactions(dataSource);
    }

    public LoyaltySummary getSummary(DataSource dataSource) throws Exception {
        // The summary comes from the repository's loyalty-status lookup, not from a method named
        // like this one.
        return repository.getLoyaltyStatus(dataSource);
    }

    public LoyaltyRedeemableSummary getAccount(DataSource dataSource) throws Exception {
        return repository.getAccount(dataSource);
    }

    public List<LoyaltyTier> getTiers(DataSource dataSource) throws Exception {
        return repository.getTiers(dataSource);
    }

    public boolean canRedeem(LoyaltyReward reward) throws Exception {
        return repository.isRedeemable(reward);
    }

    public void clearCache() throws Exception {
        // Clearing the cache only releases the repository; this manager keeps no cached data of
        // its own.
        repository.release();
    }

    public LoyaltyRedemption redeem(LoyaltyRedeemableReward reward) throws Exception {
        return repository.redeemReward(reward);
    }

    public LoyaltyRedemption getRedemption(long id) throws Exception {
        return repository.getRedemption(id);
    }

    public List<LoyaltyReward> getRedeemableRewards(DataSource dataSource) throws Exception {
        return repository.getRedeemableRewards(dataSource);
    }
}
