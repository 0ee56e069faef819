/*
 * Reply that starts a password change: its JSON "user" object becomes ChangePasswordInfo, and its
 * errors are typed as SmUserError.
 */
package com.seltatix.nomnom.sdk.sessionm.user.account

import com.google.gson.annotations.SerializedName
import com.seltatix.nomnom.sdk.sessionm.common.Response

data class InitPasswordChangeResponse(
        @SerializedName("user") val changePasswordInfo: ChangePasswordInfo?) : Response<SmUserError>()
