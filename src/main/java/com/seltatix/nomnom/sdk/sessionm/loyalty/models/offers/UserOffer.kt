/*
 * Holds one offer a user owns, read from JSON by Gson, and exposes it as an Activity2 entry. The
 * interface properties come from fields with different names: type gives the offer description,
 * description gives the name, title gives the offer id, date gives the expiration date and
 * category gives the first non-empty media uri. equals, hashCode and toString go through those
 * getters, so they see the same values under the interface names.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Activity2
import java.util.Date

class UserOffer: Activity2 {

    @SerializedName("acquire_date") private var acquireDate: String? = null

    @SerializedName("check_level") private var checkLevel: Boolean = false

    @SerializedName("culture") private var culture: String? = null

    @SerializedName("description") private var offerDescription: String? = null

    @SerializedName("end_date") private var endDate: String? = null

    /**
     * Unlike the other dates, this one is typed as Date, so Gson has to parse it from the JSON
     * value rather than keep the raw string.
     */
    @SerializedName("expiration_date") private var expirationDate: Date? = null

    @SerializedName("id") private var userOfferId: String? = null

    @SerializedName("is_redeemable") private var redeemable: Boolean = false

    @SerializedName("media") private var media: List<UserOfferMedia>? = null

    @SerializedName("name") private var name: String? = null

    @SerializedName("offer_group_id") private var offerGroupId: String? = null

    @SerializedName("offer_id") private var offerId: String? = null

    @SerializedName("offer_type") private var offerType: String? = null

    @SerializedName("pending_extended_data") private var pendingExtendedData: Boolean = false

    @SerializedName("redemption_end_date") private var redemptionEndDate: String? = null

    @SerializedName("redemption_start_date") private var redemptionStartDate: String? = null

    @SerializedName("root_offer_id") private var rootOfferId: String? = null

    @SerializedName("start_date") private var startDate: String? = null

    @SerializedName("terms") var terms: String? = null


    override val type: String? get() {
        return offerDescription
    }

    override val date: Date? get() {
        return expirationDate
    }

    /**
     * Throws NullPointerException if the JSON had no id. equals, hashCode and toString all read
     * this, so they throw for such an offer too.
     */
    override val activityId: String get() {
        return userOfferId!!
    }

    fun isRedeemable(): Boolean {
        return redeemable
    }

    override val description: String? get() {
        return name
    }

    override val title: String? get() {
        return offerId
    }

    /**
     * Picks the uri of the first media entry whose uri is neither null nor empty. For media uris
     * ["", "a.png"] it gives "a.png". It is null when the list is absent or empty, or has no
     * usable uri.
     */
    override val category: String? get() {
        return media?.firstOrNull { !TextUtils.isEmpty(it.uri) }?.uri
    }

    /**
     * Compares all nineteen stored fields, several of them through their interface getters. Media
     * lists are equal only when they hold equal UserOfferMedia entries in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserOffer) return false

        if (acquireDate != other.acquireDate) return false
        if (checkLevel != other.checkLevel) return false
        if (culture != other.culture) return false
        if (type != other.type) return false
        if (endDate != other.endDate) return false
        if (date != other.date) return false
        if (activityId != other.activityId) return false
        if (isRedeemable() != other.isRedeemable()) return false
        if (media != other.media) return false
        if (description != other.description) return false
        if (offerGroupId != other.offerGroupId) return false
        if (title != other.title) return false
        if (offerType != other.offerType) return false
        if (pendingExtendedData != other.pendingExtendedData) return false
        if (redemptionEndDate != other.redemptionEndDate) return false
        if (redemptionStartDate != other.redemptionStartDate) return false
        if (rootOfferId != other.rootOfferId) return false
        if (startDate != other.startDate) return false
        if (terms != other.terms) return false

        return true
    }

    /**
     * Combines the same nineteen fields in the order that equals checks them, multiplying by 31 at
     * each step. Booleans count as 1 or 0 and nulls as 0. activityId is non-null, so its ?: 0
     * never applies.
     */
    override fun hashCode(): Int {
        var result = acquireDate?.hashCode() ?: 0
        result = 31 * result + (if (checkLevel) 1 else 0)
        result = 31 * result + (culture?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (activityId?.hashCode() ?: 0)
        result = 31 * result + (if (isRedeemable()) 1 else 0)
        result = 31 * result + (media?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (offerGroupId?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (offerType?.hashCode() ?: 0)
        result = 31 * result + (if (pendingExtendedData) 1 else 0)
        result = 31 * result + (redemptionEndDate?.hashCode() ?: 0)
        result = 31 * result + (redemptionStartDate?.hashCode() ?: 0)
        result = 31 * result + (rootOfferId?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (terms?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels use the JSON key names while the values come through the getters. So
     * description=$type prints the offer description, and name=$description prints the name.
     */
    override fun toString(): String {
        return "SmUserOffer(" +
                "acquireDate=$acquireDate, " +
                "checkLevel=$checkLevel, " +
                "culture=$culture, " +
                "description=$type, " +
                "endDate=$endDate, " +
                "expirationDate=$date, " +
                "id=$activityId, " +
                "isRedeemable=${isRedeemable()}, " +
                "media=$media, " +
                "name=$description, " +
                "offerGroupId=$offerGroupId, " +
                "offerId=$title, " +
                "offerType=$offerType, " +
                "pendingExtendedData=$pendingExtendedData, " +
                "redemptionEndDate=$redemptionEndDate, " +
                "redemptionStartDate=$redemptionStartDate, " +
                "rootOfferId=$rootOfferId, " +
                "startDate=$startDate, " +
                "terms=$terms" +
                ")"
    }
}
