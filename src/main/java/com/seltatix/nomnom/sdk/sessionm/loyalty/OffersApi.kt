/*
 * Declares the Retrofit endpoints for the offers service. Each method is a suspend call that POSTs
 * its request object as the body and returns the deserialized response type. The paths are
 * relative, so they resolve against the base URL the Retrofit instance was built with. A non-2xx
 * reply makes Retrofit throw instead of returning a response.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty

import com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers.PurchaseResponse
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers.RewardStoreOffersResponse
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers.RewardStoresResponse
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers.UserOffersResponse
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.requests.GetUserOffersRequest
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.requests.PurchaseRewardRequest
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.requests.RewardStoresRequest
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.requests.StoreOffersRequest

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface OffersApi {
    @POST("offers/api/2.0/offers/get_user_offers")
    suspend fun fetchUserOffers(@Body request: GetUserOffersRequest): UserOffersResponse

    @POST("offers/api/2.0/offers/rewardstores/get_reward_stores")
    suspend fun fetchRewardStores(@Body request: RewardStoresRequest): RewardStoresResponse

    @POST("offers/api/2.0/offers/rewardstores/get_reward_store_offers")
    suspend fun fetchRewardStoreOffers(@Body request: StoreOffersRequest): RewardStoreOffersResponse

    /**
     * This is the only endpoint that sends a value outside the body: clientId is appended to the
     * URL as the clientId query parameter.
     */
    @POST("offers/api/2.0/offers/rewardstores/purchase_offer")
    suspend fun purchaseOffer(@Query("clientId") clientId: String, @Body request: PurchaseRewardRequest): PurchaseResponse
}
