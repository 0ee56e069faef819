package com.seltatix.apps.stock.model

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.sdk.sessionm.user.account.SmPhoneNumber
import com.seltatix.nomnom.sdk.sessionm.DobFormatter
import org.joda.time.j
import java.util.Collections

class UserProfile(
    @SerializedName("id") private val userId: String,
    @SerializedName("first_name") private val firstName: String,
    @SerializedName("last_name") private val lastName: String,
    @SerializedName("account_status") private val accountStatus: String,
    @SerializedName("activated") private val activated: Boolean,
    @SerializedName("available_points") private val availablePoints: Int,
    @SerializedName("country") private val country: String?,
    @SerializedName("created_at") private val createdAt: String,
    @SerializedName("dob") private val dateOfBirth: String?,
    @SerializedName("email") private val emailAddress: String,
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

        @JvmStatic
        val EMPTY = UserProfile("", "", "", "", false, 0, "", "", "", "", false, "", "", "", false, false, 0, Collections.emptyList(), 0, 0, "", null, "", null, "")
    }

    private var facebookUser: Boolean = false
    override fun getUserId(): String {

        return userId
    }

    override fun getFirstName(): String = firstName

    override fun getLastName(): String = lastName

    override fun getEmailAddress(): String = emailAddress

    override fun getContactNumber(): String {
        val primaryPhoneNumber = phoneNumbers?.firstOrNull { phoneNumber -> !TextUtils.isEmpty(phoneNumber.phoneNumber) }
        return primaryPhoneNumber?.phoneNumber ?: ""
    }

    override fun getEmailSubscription(): Boolean? {
        val marketingOptionObject = this.userProfile?.asJsonObject
        val marketingOption = marketingOptionObject?.a("opt_in_for_marketing_non_catering_emails")
        return userProfile != null && marketingOptionObject != null && marketingOption != null && marketingOption.g()
    }

    override fun getSmsSubscription(): Boolean? {
        val marketingOptionObject = this.userProfile?.asJsonObject
        val marketingOption = marketingOptionObject?.a("sms_opt_in")
        return userProfile != null && marketingOptionObject != null && marketingOption != null && marketingOption.g()
    }

    val loyaltySubscription: Boolean?
        get() = userProfile?.asJsonObject?.a("loyalty")?.g()

    override fun getPushNotificationSubscription(): Boolean? = false

    override fun isEmailVerified(): Boolean = false

    override fun getProfileImageUrl(): String? = null

    override fun isFacebookUser(): Boolean = facebookUser

    override fun getBirthdayDate(): j? = dateOfBirth?.let { DobFormatter.parseDob(it) }

    override fun getZipCode(): String? = zip

}
