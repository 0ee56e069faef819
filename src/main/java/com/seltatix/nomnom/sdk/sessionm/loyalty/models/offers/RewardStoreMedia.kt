/*
 * Gson model for a media item attached to an offer's reward store entry. uri is the one public
 * field; the rest feed only equality, hashing and toString.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers

import com.google.gson.annotations.SerializedName

internal class RewardStoreMedia {
    @SerializedName("category_id")
    private var categoryId: String? = null

    @SerializedName("category_name")
    private var categoryName: String? = null

    /**
     * This is an Int, so a missing content_type reads as 0, the same value an explicit JSON 0
     * produces.
     */
    @SerializedName("content_type")
    private var contentType = 0

    @SerializedName("culture")
    private var culture: String? = null

    @SerializedName("id")
    private var id: String? = null

    @SerializedName("uri")
    var uri: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardStoreMedia) return false

        if (categoryId != other.categoryId) return false
        if (categoryName != other.categoryName) return false
        if (contentType != other.contentType) return false
        if (culture != other.culture) return false
        if (id != other.id) return false
        if (uri != other.uri) return false

        return true
    }

    /**
     * contentType is added as it is. With only contentType 2 set, the result is 2*31*31*31 =
     * 59582, because culture, id and uri are folded in after it.
     */
    override fun hashCode(): Int {
        var result = categoryId?.hashCode() ?: 0
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + contentType
        result = 31 * result + (culture?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RewardStoreMedia(categoryId=$categoryId, categoryName=$categoryName, contentType=$contentType, culture=$culture, id=$id, uri=$uri)"
    }


}
