/*
 * Receives the reward whose row was tapped in UserRewardsAdapter.
 */
package com.seltatix.apps.stock.views.home.rewards

import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Activity2

interface RewardsClickListener {
    fun onRewardClick(offer: Activity2)
}
