/*
 * Gson maps the JSON strings "ok" and "error" to OK and ERROR.
 */
package com.seltatix.nomnom.sdk.sessionm.common

import com.google.gson.annotations.SerializedName

enum class Status2 {
    @SerializedName(value = "ok")
    OK,
    @SerializedName(value = "error")
    ERROR
}
