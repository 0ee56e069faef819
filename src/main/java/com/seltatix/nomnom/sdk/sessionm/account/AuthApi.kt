/*
 * Declares the Retrofit calls for changing a password. Both POST to the same per-user perform
 * path, so only the JSON body tells the server which action to run.
 */
package com.seltatix.nomnom.sdk.sessionm.account

import com.google.gson.JsonElement
import com.seltatix.nomnom.sdk.sessionm.common.Response
import com.seltatix.nomnom.sdk.sessionm.account.model.request.InitChangePasswordFlowRequest
import com.seltatix.nomnom.sdk.sessionm.account.model.request.UpdatePasswordRequest
import com.seltatix.nomnom.sdk.sessionm.user.account.InitPasswordChangeResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthApi {

    /**
     * A caller that omits the body sends InitChangePasswordFlowRequest with its default send_email
     * of false.
     */
    @POST("{clientId}/users/{userId}/perform")
    suspend fun initChangePasswordFlow(
        @Path("clientId") clientId: String,
        @Path("userId") userId: String,
        @Body request: InitChangePasswordFlowRequest = InitChangePasswordFlowRequest()
    ) : InitPasswordChangeResponse

    /**
     * The new password and its token go in the body, and the result is a generic Response with raw
     * JSON errors, so callers check isSuccess.
     */
    @POST("{clientId}/users/{userId}/perform")
    suspend fun updatePassword(
        @Path("clientId") clientId: String,
        @Path("userId") userId: String,
        @Body request: UpdatePasswordRequest
    ) : Response<JsonElement>
}
