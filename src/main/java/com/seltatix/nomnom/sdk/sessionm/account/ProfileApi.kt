/*
 * Declares Retrofit calls that read and replace the current user's record at the me path; both
 * return the same envelope type.
 */
package com.seltatix.nomnom.sdk.sessionm.account

import com.seltatix.nomnom.sdk.sessionm.account.model.request.UpdateUserRequest
import com.seltatix.nomnom.sdk.sessionm.user.account.SmUserEnvelope
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface ProfileApi {

    /**
     * The fixed query string sets user[user_profile]=true on every read.
     */
    @GET("me/?user[user_profile]=true")
    suspend fun getProfile(): SmUserEnvelope

    @PUT("me")
    suspend fun updateProfile(@Body updateUserRequest: UpdateUserRequest): SmUserEnvelope
}
