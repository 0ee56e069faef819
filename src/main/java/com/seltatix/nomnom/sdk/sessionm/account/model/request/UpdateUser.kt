/*
 * Gson body for partial profile updates. Every field defaults to null, and Gson leaves null fields
 * out unless serializeNulls is enabled, so only the fields a caller sets are sent.
 */
package com.seltatix.nomnom.sdk.sessionm.account.model.request

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.seltatix.nomnom.sdk.sessionm.user.account.SmPhoneNumber

/**
 * userProfileExtra defaults to an empty JsonObject rather than null, so user_profile goes out as
 * {} unless a caller passes null explicitly. The single phone_number field and the phone_numbers
 * list are separate fields that can be set independently.
 */
data class UpdateUser(@SerializedName("email") val email: String? = null,
                      @SerializedName("first_name") val firstName: String? = null,
                      @SerializedName("last_name") val lastName: String? = null,
                      @SerializedName("country") val country: String? = null,
                      @SerializedName("dob") val dob: String? = null,
                      @SerializedName("state") val state: String? = null,
                      @SerializedName("gender") val gender: String? = null,
                      @SerializedName("zip") val zip: String? = null,
                      @SerializedName("password") val password: String? = null,
                      @SerializedName("confirm_password") val confirmPassword: String? = null,
                      @SerializedName("phone_number") val phoneNumber: String? = null,
                      @SerializedName("phone_numbers") val phoneNumbers: List<SmPhoneNumber>? = null,
                      @SerializedName("user_profile") val userProfileExtra: JsonElement? = JsonObject())
