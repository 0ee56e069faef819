/*
 * Converts an SmUserResponse into the app's UserProfile model, and convert and toModel give the
 * same result.
 */
package com.seltatix.apps.stock.managers.userdata

import com.seltatix.apps.stock.model.UserProfile
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.sdk.sessionm.user.ResponseMapper
import com.seltatix.nomnom.sdk.sessionm.user.account.SmUserResponse

object UserModelMapper : ResponseMapper<UserProfile> {

    override fun convert(smUserResponse: SmUserResponse): UserProfile {
        return toModel(smUserResponse)
    }

    /**
     * Nullable fields wrapped in orEmpty become empty values. The rest, such as dob, country, the
     * phone fields and zipCode, pass through as given.
     */
    fun toModel(smUserResponse: SmUserResponse): UserProfile {
        // Arguments are positional, so their order must match the UserProfile constructor.
        // Swapping two fields of the same type, such as firstName and lastName, would still
        // compile.
        val userProfile = UserProfile(
            smUserResponse.userId.orEmpty(),
            smUserResponse.firstName.orEmpty(),
            smUserResponse.lastName.orEmpty(),
            smUserResponse.accountStatus.orEmpty(),
            smUserResponse.activated,
            smUserResponse.availablePoints,
            smUserResponse.country,
            smUserResponse.createdAt.orEmpty(),
            smUserResponse.dob,
            smUserResponse.emailAddress.orEmpty(),
            smUserResponse.optedIn,
            smUserResponse.profilePhotoUrl.orEmpty(),
            smUserResponse.referrerCode.orEmpty(),
            smUserResponse.registeredAt.orEmpty(),
            smUserResponse.suspended,
            smUserResponse.testAccount,
            smUserResponse.testPoints,
            smUserResponse.userTierLevels.orEmpty(),
            smUserResponse.tierPoints,
            smUserResponse.unclaimedAchievementCount,
            smUserResponse.updatedAt.orEmpty(),
            smUserResponse.userProfileExtra,
            smUserResponse.phoneNumber,
            smUserResponse.phoneNumbers,
            smUserResponse.zipCode
        )
        return userProfile

    }


}
