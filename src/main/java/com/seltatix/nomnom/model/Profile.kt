/*
 * A user profile keyed by a non-null userId, where most fields are nullable and the three
 * subscription flags are Boolean?, so null means unknown.
 */
package com.seltatix.nomnom.model

import org.joda.time.LocalDate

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
    val birthdayDate: LocalDate?
    val isFacebookUser: Boolean
}
