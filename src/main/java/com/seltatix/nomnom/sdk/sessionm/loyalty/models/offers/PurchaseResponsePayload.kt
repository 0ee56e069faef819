/*
 * Gson model for the payload of an offer purchase: the remaining and spent point balances, the
 * buyer's user id and the UserOffer acquired. Equality is by value over all four fields.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers

import com.google.gson.annotations.SerializedName

class PurchaseResponsePayload {
    /**
     * Both point counts are Ints defaulting to 0, so a missing key reads as 0.
     */
    @SerializedName("points_remaining")
    var pointsRemaining = 0

    @SerializedName("points_spent")
    var pointsSpent = 0

    /**
     * This field is private, so once Gson has set it, it is read only by equals, hashCode and
     * toString.
     */
    @SerializedName("user_id")
    private var userId: String? = null

    @SerializedName("user_offer")
    var userOffer: UserOffer? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseResponsePayload) return false

        if (pointsRemaining != other.pointsRemaining) return false
        if (pointsSpent != other.pointsSpent) return false
        if (userId != other.userId) return false
        if (userOffer != other.userOffer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pointsRemaining
        result = 31 * result + pointsSpent
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (userOffer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PurchaseResponsePayload(pointsRemaining=$pointsRemaining, pointsSpent=$pointsSpent, userId=$userId, userOffer=$userOffer)"
    }


}
