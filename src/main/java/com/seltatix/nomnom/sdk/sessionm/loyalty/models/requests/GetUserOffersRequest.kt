/*
 * Holds the fields of a user-offers request, which Gson writes under the snake_case keys given by
 * each SerializedName.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.requests

import com.google.gson.annotations.SerializedName

/**
 * Only retailerId and userId must be given; the rest default to false, skip 0, take 100 and en-US.
 */
data class GetUserOffersRequest(
    @SerializedName("retailer_id")
    val retailerId: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("include_pending_extended_data")
    val includePendingExtendedData: Boolean = false,
    // Paging variables
    @SerializedName("skip")
    val skip: Int = 0,
    @SerializedName("take")
    val take: Int = 100,
    // Culture
    @SerializedName("culture")
    val culture: String = "en-US"
)
