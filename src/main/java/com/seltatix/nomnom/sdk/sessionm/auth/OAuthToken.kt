/*
 * Gson reads and writes both tokens under snake_case names; isEmpty checks only the access token.
 */
package com.seltatix.nomnom.sdk.sessionm.auth

import com.google.gson.annotations.SerializedName

data class OAuthToken(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String
) {
    fun isEmpty(): Boolean = accessToken.isEmpty()
}
