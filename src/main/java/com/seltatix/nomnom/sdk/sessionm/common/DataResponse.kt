/*
 * Response that adds a nullable payload field and takes status and errors from Response.
 */
package com.seltatix.nomnom.sdk.sessionm.common

import com.google.gson.annotations.SerializedName

open class DataResponse<V, out E : ErrorInfo?>(@SerializedName("payload") val payload: V? = null) : Response<E?>()
