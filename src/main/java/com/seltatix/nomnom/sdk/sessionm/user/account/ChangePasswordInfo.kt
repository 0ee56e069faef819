/*
 * Holds the fields of a password-change reply; Kotlin callers can read only the verification
 * string, and the other two are private.
 */
package com.seltatix.nomnom.sdk.sessionm.user.account

import com.google.gson.annotations.SerializedName

data class ChangePasswordInfo(
        @SerializedName("reset_link") private val resetLink: String?,
        @SerializedName("send_email") private val sendEmail: String?,
        @SerializedName("verification_string") val verificationString: String?
)
