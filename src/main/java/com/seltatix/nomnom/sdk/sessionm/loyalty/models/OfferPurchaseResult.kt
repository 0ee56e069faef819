/*
 * Holds the outcome of an offer purchase: points spent, points left and the owned offer. Instances
 * are compared and hashed by value across all three fields.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models

import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Activity2

/**
 * The result of purchasing an offer.
 */
internal class OfferPurchaseResult(
    val pointsSpent: Int,
    val pointsLeft: Int,
    val ownedOffer: Activity2
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferPurchaseResult) return false

        if (pointsSpent != other.pointsSpent) return false
        if (pointsLeft != other.pointsLeft) return false
        if (ownedOffer != other.ownedOffer) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold. With pointsSpent 10 and pointsLeft 5, the running value
     * is 31*10+5 = 315. It then becomes 31*315 = 9765 plus ownedOffer's hash.
     */
    override fun hashCode(): Int {
        var result = pointsSpent
        result = 31 * result + pointsLeft
        result = 31 * result + ownedOffer.hashCode()
        return result
    }

    override fun toString(): String {
        return "DefaultOfferPurchaseResult(pointsSpent=$pointsSpent, pointsLeft=$pointsLeft, ownedOffer=$ownedOffer)"
    }
}
