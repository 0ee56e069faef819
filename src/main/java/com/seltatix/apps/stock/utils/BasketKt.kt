/*
 * Basket extensions that match applied rewards by external reference and parse the wanted time.
 */
package com.seltatix.apps.stock.utils

import com.seltatix.NomNomCoreSDK.Models.Basket
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward
import java.util.Date

fun Basket.isApplied(loyaltyReward: LoyaltyReward): Boolean {
    // A null appliedRewards list counts as not applied.
    return appliedRewards?.any { it.externalReference == loyaltyReward.externalReference } ?: false
}

fun Basket.timeWanted(): Date {
    return DateUtils.parseDate(timeWanted, "yyyyMMdd HH:mm")
}
