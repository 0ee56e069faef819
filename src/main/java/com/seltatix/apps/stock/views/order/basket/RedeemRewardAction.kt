package com.seltatix.apps.stock.views.order.basket

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor
import com.seltatix.NomNomCoreSDK.manager.CheckoutService
import com.seltatix.apps.stock.utils.isRewardApplied

internal class RedeemRewardAction(private val reward: LoyaltyReward) : ConnectivityMonitor.ThrowingRunnable {
    @Throws(Exception::class)
    override fun run() {
        val basket = CheckoutService.sharedInstance().basket
        // Toggles the reward: removes the applied one if this reward is applied, otherwise applies it
        if (basket != null && isRewardApplied(basket, reward)) {
            CheckoutService.sharedInstance().removeReward(basket.appliedRewards[0])
        } else {
            CheckoutService.sharedInstance().addReward(reward)
        }
        CheckoutService.sharedInstance().recalculateBasket()
    }
}
