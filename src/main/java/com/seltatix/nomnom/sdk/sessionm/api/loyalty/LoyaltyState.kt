/*
 * Point balances, given as non-null Ints for the points available and the total points earned.
 */
package com.seltatix.nomnom.sdk.sessionm.api.loyalty

interface LoyaltyState {
    val availablePoints: Int

    val totalEarnedPoints: Int

}
