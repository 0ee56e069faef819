/*
 * Password-grant body for the token endpoint: Gson sends email as username, and grant_type
 * defaults to password.
 */
package com.seltatix.nomnom.sdk.sessionm.auth.model

import com.google.gson.annotations.SerializedName

data class EmailSignInRequest(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("username") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("grant_type") val grantType: String = "password"
)
