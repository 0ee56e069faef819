/*
 * Carries a retailer ID and a list of reward store IDs for Gson serialization, with paging
 * defaulting to skip 0 and take 100.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.requests

import com.google.gson.annotations.SerializedName

data class StoreOffersRequest(
    @SerializedName("retailer_id")
    val retailerId:String,
    @SerializedName("reward_store_ids")
    val rewardStoreIds: List<String>,
    // Paging variables
    @SerializedName("skip")
    val skip: Int = 0,

    @SerializedName("take")
    val take: Int = 100,)
