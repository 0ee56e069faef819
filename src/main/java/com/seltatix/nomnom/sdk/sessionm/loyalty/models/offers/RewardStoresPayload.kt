/*
 * Gson model for one page of reward stores: the store list, skip and take, and two row totals,
 * total_rows and total_rows_unfiltered. Equality is by value over all five fields.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers

import com.google.gson.annotations.SerializedName

class RewardStoresPayload {
    @SerializedName("reward_stores")
    var rewardStores: List<RewardStore>? = null

    /**
     * The private paging counts default to 0; only rewardStores is readable by callers.
     */
    @SerializedName("skip")
    private var skip = 0

    @SerializedName("take")
    private var take = 0

    @SerializedName("total_rows")
    private var totalRows = 0

    @SerializedName("total_rows_unfiltered")
    private var totalRowsUnfiltered = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardStoresPayload) return false

        if (rewardStores != other.rewardStores) return false
        if (skip != other.skip) return false
        if (take != other.take) return false
        if (totalRows != other.totalRows) return false
        if (totalRowsUnfiltered != other.totalRowsUnfiltered) return false

        return true
    }

    /**
     * A null rewardStores with skip 0, take 10 and both totals 0 hashes to 10*31*31 = 9610.
     */
    override fun hashCode(): Int {
        var result = rewardStores?.hashCode() ?: 0
        result = 31 * result + skip
        result = 31 * result + take
        result = 31 * result + totalRows
        result = 31 * result + totalRowsUnfiltered
        return result
    }

    override fun toString(): String {
        return "RewardStoresPayload(rewardStores=$rewardStores, skip=$skip, take=$take, totalRows=$totalRows, totalRowsUnfiltered=$totalRowsUnfiltered)"
    }


}
