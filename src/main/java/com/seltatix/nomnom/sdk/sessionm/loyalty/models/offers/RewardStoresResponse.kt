/*
 * Response wrapper for get_reward_stores carrying a RewardStoresPayload. Equality and hash use
 * payload alone, ignoring any state inherited from Response<ErrorInfo>, and a null payload hashes
 * to 0.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers

import com.google.gson.annotations.SerializedName
import com.seltatix.nomnom.sdk.sessionm.common.ErrorInfo
import com.seltatix.nomnom.sdk.sessionm.common.Response

class RewardStoresResponse : Response<ErrorInfo>() {
    @SerializedName("payload")
    var payload: RewardStoresPayload? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardStoresResponse) return false

        if (payload != other.payload) return false

        return true
    }

    override fun hashCode(): Int {
        return payload?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RewardStoresResponse(payload=$payload)"
    }


}
