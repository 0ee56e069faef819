/*
 * Gson model for one offer's details, keyed by the snake_case names in @SerializedName. Only
 * description, rewardStoreMedia and title are readable from outside. The other fields are set by
 * Gson through reflection and show up only through equals, hashCode and toString, which cover all
 * eight fields.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers

import com.google.gson.annotations.SerializedName

internal class OfferDetails {
    @SerializedName("acquisition_start_date")
    private var acquisitionStartDate: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("internal_name")
    private var internalName: String? = null

    /**
     * The element type is Any, so Gson fills this list with its generic JSON values, and equality
     * compares them element by element in order.
     */
    @SerializedName("media")
    private var media: List<Any>? = null

    /**
     * This is a plain Int starting at 0, so a missing points key leaves 0 rather than null, and it
     * cannot be told apart from an explicit 0.
     */
    @SerializedName("points")
    private var points = 0

    @SerializedName("reward_store_media")
    var rewardStoreMedia: RewardStoreMedia? = null

    @SerializedName("terms")
    private var terms: String? = null

    @SerializedName("title")
    var title: String? = null

    /**
     * Two instances are equal only when all eight fields match, including the private ones that
     * callers cannot read.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferDetails) return false

        if (acquisitionStartDate != other.acquisitionStartDate) return false
        if (description != other.description) return false
        if (internalName != other.internalName) return false
        if (media != other.media) return false
        if (points != other.points) return false
        if (rewardStoreMedia != other.rewardStoreMedia) return false
        if (terms != other.terms) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Null fields contribute 0, so an instance with every reference null and points 0 hashes to 0.
     */
    override fun hashCode(): Int {
        var result = acquisitionStartDate?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (internalName?.hashCode() ?: 0)
        result = 31 * result + (media?.hashCode() ?: 0)
        result = 31 * result + points
        result = 31 * result + (rewardStoreMedia?.hashCode() ?: 0)
        result = 31 * result + (terms?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfferDetails(acquisitionStartDate=$acquisitionStartDate, description=$description, internalName=$internalName, media=$media, points=$points, rewardStoreMedia=$rewardStoreMedia, terms=$terms, title=$title)"
    }


}
