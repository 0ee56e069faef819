/*
 * Callback fired when a reward row's apply button is tapped.
 */
package com.seltatix.apps.stock.views.home.rewards

import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Reward

interface RewardClickListener {
    fun onRewardClick(reward: Reward)
}
