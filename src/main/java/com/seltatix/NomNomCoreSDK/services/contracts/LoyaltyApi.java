/*
 * Declares loyalty reads and redemption. Every read of status, account, rewards, transactions,
 * check-ins, tiers and redeemable rewards takes a DataSource. Redemption then runs as isRedeemable
 * to test a reward, redeemReward to get a LoyaltyRedemption, and getRedemption to fetch one again
 * by its numeric id.
 */
package com.seltatix.NomNomCoreSDK.services.contracts;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableSummary;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltySummary;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.Models.StoreCheckIn;
import com.seltatix.NomNomCoreSDK.enums.DataSource;

import java.util.List;

public interface LoyaltyApi extends Releasable {
    LoyaltySummary getLoyaltyStatus(DataSource dataSource) throws Exception;
    LoyaltyRedeemableSummary getAccount(DataSource dataSource) throws Exception;
    List<LoyaltyReward> getRewards(DataSource dataSource) throws Exception;
    List<LoyaltyTransaction> getTransactions(DataSource dataSource) throws Exception;
    List<StoreCheckIn> getCheckIns(DataSource dataSource) throws Exception;
    List<LoyaltyTier> getTiers(DataSource dataSource) throws Exception;
    List<LoyaltyReward> getRedeemableRewards(DataSource dataSource) throws Exception;
    boolean isRedeemable(LoyaltyReward reward) throws Exception;
    /**
     * Takes a LoyaltyRedeemableReward, not the LoyaltyReward that the list reads and isRedeemable
     * use, and this interface offers no conversion between the two.
     */
    LoyaltyRedemption redeemReward(LoyaltyRedeemableReward loyaltyReward) throws Exception;
    LoyaltyRedemption getRedemption(long id) throws Exception;
}
