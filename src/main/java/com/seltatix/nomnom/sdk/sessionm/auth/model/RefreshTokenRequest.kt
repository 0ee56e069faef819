/*
 * Refresh body for the token endpoint; Gson writes snake_case names, and grant_type defaults to
 * refresh_token.
 */
package com.seltatix.nomnom.sdk.sessionm.auth.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("grant_type") val grantType: String = "refresh_token"
)
