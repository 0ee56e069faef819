package com.seltatix.nomnom.sdk.sessionm.loyalty.models.requests

import com.google.gson.annotations.SerializedName

/**
 * Gson body naming one offer in one reward store. If quantity is not given, a single unit is
 * bought.
 */
data class PurchaseRewardRequest(
    /* The ID of the reward store to purchase from. */
    @SerializedName("reward_store_id")
    val rewardStoreId: String,
    /* The reward store offer ID to purchase. */
    @SerializedName("reward_store_offer_id")
    val rewardStoreOfferId: String,
    /* Quantity of the offer to purchase. */
    @SerializedName("quantity")
    val quantity: Int = 1,
)
