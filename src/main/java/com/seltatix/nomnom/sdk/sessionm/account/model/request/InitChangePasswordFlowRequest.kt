/*
 * Gson body for starting a password change; with no arguments it serializes as
 * sendPasswordResetEmail holding send_email false.
 */
package com.seltatix.nomnom.sdk.sessionm.account.model.request

import com.google.gson.annotations.SerializedName

data class InitChangePasswordFlowRequest(
    @SerializedName("sendPasswordResetEmail")
    val sendPasswordResetEmail: SendPasswordResetEmail = SendPasswordResetEmail()
) {
    data class SendPasswordResetEmail(@SerializedName("send_email") val sendEmail: Boolean = false)
}
