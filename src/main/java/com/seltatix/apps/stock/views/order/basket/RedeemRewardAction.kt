/*
 * Runnable for ConnectivityMonitor that toggles a loyalty reward on the shared basket and then has
 * BasketManager recalculate it.
 */
package com.seltatix.apps.stock.views.order.basket

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.apps.stock.utils.isApplied

internal class RedeemRewardAction(private val reward: LoyaltyReward) : ConnectivityMonitor.ThrowingRunnable {
    @Throws(Exception::class)
    override fun run() {
        val basket = BasketManager.getInstance().basket
        // Toggles the reward: removes the applied one if this reward is applied, otherwise applies it
        if (basket != null && basket.isApplied(reward)) {
            // This removes the first entry of appliedRewards rather than the reward argument; a
            // null basket goes to the add branch.
            BasketManager.getInstance().removeReward(basket.appliedRewards[0])
        } else {
            BasketManager.getInstance().addReward(reward)
        }
        // Recalculation runs after either branch, so the basket totals reflect the change.
        BasketManager.getInstance().recalculateBasket()
    }
}
