/*
 * Single callback for a chosen reward, passing a RewardsFragment.
 */
package com.seltatix.apps.stock.views.home.order.callbacks

import com.seltatix.apps.stock.views.home.rewards.RewardsFragment

interface RewardsSelectionListener {

    fun onRewardSelected(reward: RewardsFragment)
}
