/*
 * Adds RxJava 1 Observables for loyalty state, activities and rewards to the suspend and plain
 * calls inherited from LoyaltyApi.
 */
package com.seltatix.nomnom.sdk.sessionm.api.loyalty

import rx.Observable

interface LoyaltyRxApi : LoyaltyApi {

    fun observeLoyaltyState(): Observable<com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyState>

    fun observeActivities(): Observable<List<Activity2>>

    fun observeRewards(): Observable<List<com.seltatix.nomnom.sdk.sessionm.api.loyalty.Reward>>
}
