/*
 * Base Gson response. Every constructor parameter has a default, so an absent status stays OK, and
 * isSuccess is true only when status equals OK.
 */
package com.seltatix.nomnom.sdk.sessionm.common

import com.google.gson.annotations.SerializedName

open class Response<out E>(@SerializedName("status") val status: Status2 = Status2.OK, @SerializedName("errors") val errors: E? = null) {
    val isSuccess: Boolean
        get() {
            return Status2.OK == status
        }
}
