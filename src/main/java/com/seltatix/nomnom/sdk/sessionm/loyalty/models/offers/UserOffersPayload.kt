/*
 * Holds the payload of a user offers reply, meaning the user's point balances and list of offers,
 * and exposes it as LoyaltyState. availablePoints maps straight through, while totalEarnedPoints
 * reads the total_points field. Every parameter has a default, so the class also has a no-argument
 * constructor, and keys missing from the JSON keep those defaults.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers

import com.google.gson.annotations.SerializedName
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyState

class UserOffersPayload(

    @SerializedName("user_id") private val userId: String = "",

    @SerializedName("available_points") override val availablePoints: Int = 0,

    @SerializedName("total_points") private val totalPoints: Int = 0,

    @SerializedName("total_records") private val totalRecords: Int = 0,

    @SerializedName("user_offers") val userOffers: List<UserOffer> = emptyList()

) : LoyaltyState {

    override val totalEarnedPoints: Int get() {
        return totalPoints
    }

    /**
     * Compares all five fields. The offer lists match only if each UserOffer is equal, in order,
     * and that comparison reads every offer's id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserOffersPayload) return false

        if (userId != other.userId) return false
        if (availablePoints != other.availablePoints) return false
        if (totalPoints != other.totalPoints) return false
        if (totalRecords != other.totalRecords) return false
        if (userOffers != other.userOffers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + availablePoints
        result = 31 * result + totalPoints
        result = 31 * result + totalRecords
        result = 31 * result + (userOffers?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SmUserOffersPayload(" +
                "userId=$userId, " +
                "availablePoints=$availablePoints, " +
                "totalPoints=$totalPoints, " +
                "totalRecords=$totalRecords, " +
                "userOffers=$userOffers" +
                ")"
    }
}
