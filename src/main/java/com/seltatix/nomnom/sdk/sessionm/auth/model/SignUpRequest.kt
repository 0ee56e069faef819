/*
 * Account creation body: the client id, plus the user fields nested under user by Gson.
 */
package com.seltatix.nomnom.sdk.sessionm.auth.model

import com.google.gson.annotations.SerializedName
import com.seltatix.nomnom.sdk.sessionm.account.model.request.UpdateUser

data class SignUpRequest(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("user") val user: UpdateUser
)
