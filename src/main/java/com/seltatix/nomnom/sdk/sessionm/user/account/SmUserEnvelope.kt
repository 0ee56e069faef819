/*
 * Reply whose "user" object is read into SmUserResponse; the class is open for subclasses.
 */
package com.seltatix.nomnom.sdk.sessionm.user.account

import com.google.gson.annotations.SerializedName
import com.seltatix.nomnom.sdk.sessionm.common.Response

open class SmUserEnvelope : Response<SmUserError>() {
    /**
     * Reading user before it is set, for example when the key was absent, throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("user")
    lateinit var user: SmUserResponse
}
