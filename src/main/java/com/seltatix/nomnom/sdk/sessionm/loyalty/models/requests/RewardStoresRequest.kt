package com.seltatix.nomnom.sdk.sessionm.loyalty.models.requests

import com.google.gson.annotations.SerializedName

/**
 * userId is optional and left null by default. Paging defaults ask for the first 100 entries.
 */
data class RewardStoresRequest(
    /* The ID of the retailer. */
    @SerializedName("retailer_id")
    val retailerId: String,
    /* The SessionM user ID. */
    @SerializedName("user_id")
    val userId: String? = null,
    /* Paging variables. */
    @SerializedName("skip")
    val skip: Int = 0,

    @SerializedName("take")
    val take: Int = 100,
)
