/*
 * Gson-mapped user account record that implements Profile, with each constructor field bound to a
 * snake_case JSON key by @SerializedName. Most fields are private; the computed Profile properties
 * below derive their values from them on every read instead of caching. Marketing flags come from
 * the free-form user_profile JSON element, the contact number from the phone_numbers list, and the
 * birthday from the dob string. Push subscription, email verification and profile image return
 * fixed values.
 */
package com.seltatix.apps.stock.model

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.sdk.sessionm.user.account.SmPhoneNumber
import com.seltatix.nomnom.sdk.sessionm.DobFormatter
import org.joda.time.LocalDate
import java.util.Collections

class UserProfile(
    @SerializedName("id") override val userId: String,
    @SerializedName("first_name") override val firstName: String,
    @SerializedName("last_name") override val lastName: String,
    @SerializedName("account_status") private val accountStatus: String,
    @SerializedName("activated") private val activated: Boolean,
    @SerializedName("available_points") private val availablePoints: Int,
    @SerializedName("country") private val country: String?,
    @SerializedName("created_at") private val createdAt: String,
    @SerializedName("dob") private val dateOfBirth: String?,
    @SerializedName("email") override val emailAddress: String,
    @SerializedName("opted_in") private val optedIn: Boolean,
    @SerializedName("profile_photo_url") private val profilePhotoUrl: String,
    @SerializedName("referrer_code") private val referrerCode: String,
    @SerializedName("registered_at") private val registeredAt: String,
    @SerializedName("suspended") private val suspended: Boolean,
    @SerializedName("test_account") private val testAccount: Boolean,
    @SerializedName("test_points") private val testPoints: Int,
    @SerializedName("tier_levels") private val userTierLevels: List<Any>,
    @SerializedName("tier_points") private val tierPoints: Int,
    @SerializedName("unclaimed_achievement_count") private val unclaimedAchievementCount: Int,
    @SerializedName("updated_at") private val updatedAt: String,
    @SerializedName("user_profile") private val userProfile: JsonElement?,
    @SerializedName("phone_number") private val phoneNumber: String?,
    @SerializedName("phone_numbers") private val phoneNumbers: List<SmPhoneNumber>?,
    @SerializedName("zip") private val zip: String?
) : Profile {

    companion object {

        /**
         * Placeholder profile with blank strings, zero counts, false flags, and null user_profile
         * and phone_numbers. As a result, contactNumber is "", both marketing subscriptions are
         * false and loyaltySubscription is null.
         */
        @JvmStatic
        val EMPTY = UserProfile("", "", "", "", false, 0, "", "", "", "", false, "", "", "", false, false, 0, Collections.emptyList(), 0, 0, "", null, "", null, "")
    }

    private var facebookUser: Boolean = false

    // Returns the first phone_numbers entry whose number is neither null nor empty. It yields ""
    // when the list is null, empty or has no such entry, so callers never get null. The single
    // phone_number field is not read here.
    override val contactNumber: String get() {
        val primaryPhoneNumber = phoneNumbers?.firstOrNull { phoneNumber -> !TextUtils.isEmpty(phoneNumber.phoneNumber) }
        return primaryPhoneNumber?.phoneNumber ?: ""
    }

    // True only when user_profile is present, is a JSON object, and holds
    // opt_in_for_marketing_non_catering_emails set to true. A missing element or key gives false,
    // so this never returns null despite its nullable type. Gson's asJsonObject throws if
    // user_profile is another JSON kind, such as an array.
    override val emailSubscription: Boolean? get() {
        val marketingOptionObject = this.userProfile?.asJsonObject
        val marketingOption = marketingOptionObject?.get("opt_in_for_marketing_non_catering_emails")
        return userProfile != null && marketingOptionObject != null && marketingOption != null && marketingOption.asBoolean
    }

    // Same rule as emailSubscription, reading the sms_opt_in key instead.
    override val smsSubscription: Boolean? get() {
        val marketingOptionObject = this.userProfile?.asJsonObject
        val marketingOption = marketingOptionObject?.get("sms_opt_in")
        return userProfile != null && marketingOptionObject != null && marketingOption != null && marketingOption.asBoolean
    }

    // Unlike the two flags above, a missing user_profile or loyalty key yields null rather than
    // false, so callers can tell an unset value from an opt-out.
    val loyaltySubscription: Boolean?
        get() = userProfile?.asJsonObject?.get("loyalty")?.asBoolean

    override val pushNotificationSubscription: Boolean? get() = false

    override val isEmailVerified: Boolean get() = false

    override val profileImageUrl: String? get() = null

    override val isFacebookUser: Boolean get() = facebookUser

    // Null when dob is absent; otherwise whatever DobFormatter.parseDob makes of the string.
    override val birthdayDate: LocalDate? get() = dateOfBirth?.let { DobFormatter.parseDob(it) }

    override val zipCode: String? get() = zip

}
