package com.seltatix.nomnom.sdk.sessionm.token

import com.seltatix.nomnom.sdk.sessionm.auth.OAuthToken
import com.seltatix.nomnom.sdk.sessionm.auth.model.EmailSignInRequest
import com.seltatix.nomnom.sdk.sessionm.auth.model.RefreshTokenRequest
import com.seltatix.nomnom.sdk.sessionm.auth.model.SignUpRequest
import com.seltatix.nomnom.sdk.sessionm.auth.model.SignUpResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * SessionM token API (base [com.seltatix.nomnom.sdk.sessionm.SmConfig.tokenApiUrl]): account creation,
 * e-mail sign in and token refresh. A refused sign in or refresh answers HTTP 401.
 */
interface TokenApi {

    /**
     * The apiKey argument fills the {apiKey} path segment.
     */
    @POST("priv/v1/apps/{apiKey}/users")
    suspend fun createAccount(@Path("apiKey") apiKey: String, @Body request: SignUpRequest): SignUpResponse

    /**
     * Sign in and refresh share oauth/token, and the grant_type in the body tells them apart.
     */
    @POST("oauth/token")
    suspend fun signInWithEmail(@Body request: EmailSignInRequest): OAuthToken

    /**
     * A non-2xx answer, such as the 401 of a refused refresh, makes Retrofit throw HttpException
     * instead of returning a token.
     */
    @POST("oauth/token")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): OAuthToken
}
