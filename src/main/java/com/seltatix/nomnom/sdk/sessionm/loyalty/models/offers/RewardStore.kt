/*
 * Gson model for one reward store in a listing. id is the only member readable from outside; the
 * rest are filled by Gson and take part only in equals, hashCode and toString.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers

import com.google.gson.annotations.SerializedName

class RewardStore {
    @SerializedName("custom_data")
    private var customData: String? = null

    /**
     * List equality depends on order, so the same modes in a different order make two stores
     * unequal. The same holds for pointAccountIds.
     */
    @SerializedName("eligibility_modes")
    private var eligibilityModes: List<String>? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("internal_name")
    private var internalName: String? = null

    @SerializedName("point_account_ids")
    private var pointAccountIds: List<String>? = null

    @SerializedName("start_date")
    private var startDate: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardStore) return false

        if (customData != other.customData) return false
        if (eligibilityModes != other.eligibilityModes) return false
        if (id != other.id) return false
        if (internalName != other.internalName) return false
        if (pointAccountIds != other.pointAccountIds) return false
        if (startDate != other.startDate) return false

        return true
    }

    /**
     * When every field is null the hash is 0. A lone id "a" (hash 97) gives 97*31*31*31 = 2889727,
     * because three fields are folded in after it.
     */
    override fun hashCode(): Int {
        var result = customData?.hashCode() ?: 0
        result = 31 * result + (eligibilityModes?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (internalName?.hashCode() ?: 0)
        result = 31 * result + (pointAccountIds?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RewardStore(customData=$customData, eligibilityModes=$eligibilityModes, id=$id, internalName=$internalName, pointAccountIds=$pointAccountIds, startDate=$startDate)"
    }


}
