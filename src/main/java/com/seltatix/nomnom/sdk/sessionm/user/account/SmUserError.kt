/*
 * Error body for user calls; its "user" object stays a raw JsonObject, so its fields need no fixed
 * class.
 */
package com.seltatix.nomnom.sdk.sessionm.user.account

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject
import com.seltatix.nomnom.sdk.sessionm.common.ErrorInfo

data class SmUserError (@SerializedName("user") val userErrorDetails: JsonObject?) : ErrorInfo()
