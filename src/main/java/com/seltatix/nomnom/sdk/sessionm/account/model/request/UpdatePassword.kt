/*
 * Gson payload that sends a new password and its token as the password and token fields.
 */
package com.seltatix.nomnom.sdk.sessionm.account.model.request

import com.google.gson.annotations.SerializedName

data class UpdatePassword(
    @SerializedName("password")
    val password: String,

    @SerializedName("token")
    val token: String
)
