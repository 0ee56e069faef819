/*
 * Loyalty contract in which plain getters sit beside suspending fetch calls for state, activities
 * and rewards; the lookups by id may return null.
 */
package com.seltatix.nomnom.sdk.sessionm.api.loyalty

interface LoyaltyApi {

    fun getLoyaltyState(): LoyaltyState

    suspend fun fetchLoyaltyState(): LoyaltyState

    suspend fun fetchActivities(): List<Activity2>

    fun getActivity(activityId: String): Activity2?

    suspend fun fetchRewards(): List<Reward>

    suspend fun redeemReward(reward: Reward): Any

    fun getReward(rewardId: String): Reward?
}
