/*
 * Maps one reward store offer from JSON, which Gson fills through the SerializedName keys, onto
 * the Reward interface. Callers then read its id, cost, title, description and image without going
 * into the nested offer details. Equality, hash and string form cover every stored field.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers

import com.google.gson.annotations.SerializedName
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Reward

class RewardStoreOffer: Reward {

    @SerializedName("id") var offerId: String? = null

    @SerializedName("offer_details") private var offerDetails: OfferDetails? = null

    @SerializedName("price") private var price: Int = 0

    @SerializedName("reward_store_id") var rewardStoreId: String? = null

    @SerializedName("root_offer_id") private var rootOfferId: String? = null

    @SerializedName("start_date") private var startDate: String? = null

    /**
     * Throws NullPointerException when the JSON carried no id, so read this only on offers that
     * came with one.
     */
    override val rewardId: String get() {
        return offerId!!

    }

    override val pointsCost: Int get() {
        return price
    }

    override val name: String? get() {
        return offerDetails?.title
    }

    override val description: String? get() {
        return offerDetails?.description
    }

    /**
     * Null when offer_details, its media or the uri is missing, because the safe-call chain stops
     * at the first null.
     */
    override val imageUrl: String? get() {
        return offerDetails?.rewardStoreMedia?.uri
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardStoreOffer) return false

        if (offerId != other.offerId) return false
        if (offerDetails != other.offerDetails) return false
        if (pointsCost != other.pointsCost) return false
        if (rewardStoreId != other.rewardStoreId) return false
        if (rootOfferId != other.rootOfferId) return false
        if (startDate != other.startDate) return false

        return true
    }

    /**
     * Folds the same six fields that equals compares, counting each null as 0, so equal offers
     * hash alike. pointsCost reads price.
     */
    override fun hashCode(): Int {
        var result = offerId?.hashCode() ?: 0
        result = 31 * result + (offerDetails?.hashCode() ?: 0)
        result = 31 * result + pointsCost
        result = 31 * result + (rewardStoreId?.hashCode() ?: 0)
        result = 31 * result + (rootOfferId?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels use the JSON key names, so price shows the value behind pointsCost.
     */
    override fun toString(): String {
        return "SmRewardStoreOffer(" +
                "id=$offerId, " +
                "offerDetails=$offerDetails, " +
                "price=$pointsCost, " +
                "rewardStoreId=$rewardStoreId, " +
                "rootOfferId=$rootOfferId, " +
                "startDate=$startDate" +
                ")"
    }

}
