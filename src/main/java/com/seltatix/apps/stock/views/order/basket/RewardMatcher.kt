/*
 * Matches a loyalty activity to a basket reward when the offer's title equals the reward's
 * external reference.
 */
package com.seltatix.apps.stock.views.order.basket

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Activity2
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers.UserOffer

object RewardMatcher : Function2<Activity2, LoyaltyReward, Boolean> {

    override fun invoke(smReward: Activity2, reward: LoyaltyReward): Boolean {
        // The activity must be a UserOffer, or this cast throws a ClassCastException.
        val userOffer = smReward as UserOffer
        val smExtRef = userOffer.title
        val nomnomExtRef = reward.externalReference
        return smExtRef == nomnomExtRef
    }
}
