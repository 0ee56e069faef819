package com.seltatix.nomnom.model

import org.joda.time.j

interface Profile {
    val userId: String
    val firstName: String?
    val lastName: String?
    val emailAddress: String?
    val contactNumber: String?
    val isEmailVerified: Boolean
    val profileImageUrl: String?
    val pushNotificationSubscription: Boolean?
    val smsSubscription: Boolean?
    val emailSubscription: Boolean?
    val zipCode: String?
    val birthdayDate: j?
    val isFacebookUser: Boolean
}
