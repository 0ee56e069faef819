/*
 * Wraps an UpdatePassword under the updatePassword key, forming the body that
 * AuthApi.updatePassword sends.
 */
package com.seltatix.nomnom.sdk.sessionm.account.model.request

import com.google.gson.annotations.SerializedName

data class UpdatePasswordRequest(
    @SerializedName("updatePassword")
    val updatePassword: UpdatePassword
) {
    companion object {
        /**
         * The token comes first here, reversing the field order of UpdatePassword, so positional
         * callers must not swap the two arguments.
         */
        fun create(changePasswordToken: String, password: String): UpdatePasswordRequest {
            return UpdatePasswordRequest(
                UpdatePassword(
                    password = password,
                    token = changePasswordToken
                )
            )
        }
    }
}
