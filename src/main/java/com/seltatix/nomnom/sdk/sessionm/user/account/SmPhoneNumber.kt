/*
 * Maps one entry of a user's phone_numbers array; the private flag and ownership fields default to
 * null when the entry is built in Kotlin.
 */
package com.seltatix.nomnom.sdk.sessionm.user.account

import com.google.gson.annotations.SerializedName

data class SmPhoneNumber(
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("preference_flags") private val preferenceFlags: List<Any>? = null,
    @SerializedName("verified_ownership") private val verifiedOwnership: Boolean? = null
)
