/*
 * Receives the reward whose apply or remove button was tapped.
 */
package com.seltatix.apps.stock.views.order.basket.rewards

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward

interface RewardSelectionListener {
    fun onRewardSelected(loyaltyReward: LoyaltyReward)
}
