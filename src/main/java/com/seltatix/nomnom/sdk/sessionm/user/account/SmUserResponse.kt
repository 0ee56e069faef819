/*
 * Maps a user profile JSON object onto named properties, field by field. SmUserEnvelope holds one
 * of these, and SmPhoneNumber supplies the entries of the phone_numbers list. Timestamps and dob
 * stay raw strings, so callers must parse them.
 */
package com.seltatix.nomnom.sdk.sessionm.user.account

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

/**
 * Counts and flags are primitives, so a missing key reads as 0 or false instead of null.
 * user_profile is an arbitrary JsonElement, and tier_levels and identifiers are untyped lists, so
 * their contents must be checked at runtime. externalId and identifiers are private, so other
 * Kotlin code cannot read them, but they still count in the generated equals, hashCode and
 * toString.
 */
data class SmUserResponse(
    @SerializedName("id") val userId: String?,
    @SerializedName("external_id") private val externalId: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("account_status") val accountStatus: String?,
    @SerializedName("activated") val activated: Boolean,
    @SerializedName("available_points") val availablePoints: Int,
    @SerializedName("country") val country: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("dob") val dob: String?,
    @SerializedName("email") val emailAddress: String?,
    @SerializedName("opted_in") val optedIn: Boolean,
    @SerializedName("profile_photo_url") val profilePhotoUrl: String?,
    @SerializedName("referrer_code") val referrerCode: String?,
    @SerializedName("registered_at") val registeredAt: String?,
    @SerializedName("suspended") val suspended: Boolean,
    @SerializedName("test_account") val testAccount: Boolean,
    @SerializedName("test_points") val testPoints: Int,
    @SerializedName("tier_levels") val userTierLevels: List<Any>?,
    @SerializedName("tier_points") val tierPoints: Int,
    @SerializedName("unclaimed_achievement_count") val unclaimedAchievementCount: Int,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("user_profile") val userProfileExtra: JsonElement?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("phone_numbers") val phoneNumbers: List<SmPhoneNumber>?,
    @SerializedName("zip") val zipCode: String?,
    @SerializedName("identifiers") private val identifiers: List<Any>?
)
