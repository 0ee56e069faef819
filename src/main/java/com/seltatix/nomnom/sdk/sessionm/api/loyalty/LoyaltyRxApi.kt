package com.seltatix.nomnom.sdk.sessionm.api.loyalty

import rx.f_2

interface LoyaltyRxApi : LoyaltyApi {

    fun observeLoyaltyState(): f_2<com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyState>

    fun observeActivities(): f_2<List<Activity2>>

    fun observeRewards(): f_2<List<com.seltatix.nomnom.sdk.sessionm.api.loyalty.Reward>>
}
