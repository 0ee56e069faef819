package com.seltatix.apps.stock.managers.userdata

import com.seltatix.apps.stock.model.UserProfile
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.sdk.sessionm.user.ResponseMapper
import com.seltatix.nomnom.sdk.sessionm.user.account.SmUserResponse

object UserModelMapper : ResponseMapper {

    override fun convert(smUserResponse: SmUserResponse): Profile {
        return toModel(smUserResponse)
    }

    fun toModel(smUserResponse: SmUserResponse): UserProfile {
        val userProfile = UserProfile(
            smUserResponse.userId,
            smUserResponse.firstName,
            smUserResponse.lastName,
            smUserResponse.accountStatus,
            smUserResponse.activated,
            smUserResponse.availablePoints,
            smUserResponse.country,
            smUserResponse.createdAt,
            smUserResponse.dob,
            smUserResponse.emailAddress,
            smUserResponse.optedIn,
            smUserResponse.profilePhotoUrl,
            smUserResponse.referrerCode,
            smUserResponse.registeredAt,
            smUserResponse.suspended,
            smUserResponse.testAccount,
            smUserResponse.testPoints,
            smUserResponse.userTierLevels,
            smUserResponse.tierPoints,
            smUserResponse.unclaimedAchievementCount,
            smUserResponse.updatedAt,
            smUserResponse.userProfileExtra,
            smUserResponse.phoneNumber,
            smUserResponse.phoneNumbers,
            smUserResponse.zipCode
        )
        return userProfile

    }


}
