/*
 * Gson model for one page of offers from a reward store: the offer list plus the skip, take and
 * total_rows paging counters. All four are compared by value.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers

import com.google.gson.annotations.SerializedName

class RewardStoreOffersPayload {
    @SerializedName("reward_store_offers")
    var rewardStoreOffers: List<RewardStoreOffer>? = null

    /**
     * The paging counters are private Ints defaulting to 0, so callers see only the list, and a
     * missing key looks the same as a zero.
     */
    @SerializedName("skip")
    private var skip = 0

    @SerializedName("take")
    private var take = 0

    @SerializedName("total_rows")
    private var totalRows = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardStoreOffersPayload) return false

        if (rewardStoreOffers != other.rewardStoreOffers) return false
        if (skip != other.skip) return false
        if (take != other.take) return false
        if (totalRows != other.totalRows) return false

        return true
    }

    /**
     * A null list contributes 0, so only the three counters shape the hash in that case.
     */
    override fun hashCode(): Int {
        var result = rewardStoreOffers?.hashCode() ?: 0
        result = 31 * result + skip
        result = 31 * result + take
        result = 31 * result + totalRows
        return result
    }

    override fun toString(): String {
        return "RewardStoreOffersPayload(smRewardStoreOffers=$rewardStoreOffers, skip=$skip, take=$take, totalRows=$totalRows)"
    }


}
