/*
 * Builds Retrofit services for the token, profile, NomNom and loyalty endpoints, and the OkHttp
 * clients they run on. On an authenticated client, TokenInterceptor adds the stored access token
 * to each outgoing request. When a response comes back Unauthorized, TokenAuthenticator refreshes
 * the token through the token API and retries the request with the new header. Both classes read
 * and write the TokenStorage they are given, so they must share the same instance to see each
 * other's updates. createHttpClient builds the same client without these authentication parts.
 */
package com.seltatix.nomnom.sdk.sessionm

import android.net.Uri
import com.seltatix.nomnom.sdk.sessionm.auth.OAuthToken
import com.seltatix.nomnom.sdk.sessionm.auth.TokenStorage
import com.seltatix.nomnom.sdk.sessionm.auth.model.RefreshTokenRequest
import com.seltatix.nomnom.sdk.sessionm.loyalty.OffersApi as LoyaltyApi
import com.seltatix.nomnom.sdk.sessionm.account.AuthApi as NomNomProfileApi
import com.seltatix.nomnom.sdk.sessionm.account.ProfileApi as SessionMProfileApi
import com.seltatix.nomnom.sdk.sessionm.token.TokenApi as SessionMTokenApi
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Each factory instance owns one mutex, shared by every TokenAuthenticator it creates;
 * authenticators from different factory instances do not wait for each other.
 */
class SessionMServiceFactory {
    // Lets only one request at a time refresh the token
    private val tokenMutex = Mutex()

    fun createSessionMTokenApi(
        config: SmConfig,
        okHttpClient: OkHttpClient,
    ): SessionMTokenApi = Retrofit.Builder()
        .baseUrl(config.tokenApiUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()
        .create(SessionMTokenApi::class.java)

    /**
     * The apiKey is added as an extra path segment, and a trailing slash is appended because
     * Retrofit requires base URLs to end with one. For example, profileApiUrl ".../v1" and apiKey
     * "abc" give ".../v1/abc/".
     */
    fun createSessionMProfileApi(config: SmConfig, okHttpClient: OkHttpClient): SessionMProfileApi {
        return Retrofit.Builder()
            .baseUrl(Uri.withAppendedPath(Uri.parse(config.profileApiUrl), config.apiKey).toString() + "/")
            .client(okHttpClient)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SessionMProfileApi::class.java)
    }

    /**
     * No coroutine call adapter is registered here or in createLoyaltyApi, unlike the token and
     * profile APIs, so these interfaces can only use return types that Retrofit handles itself.
     */
    fun createNomNomProfileApi(
        config: SmConfig,
        okHttpClient: OkHttpClient,
    ): NomNomProfileApi = Retrofit.Builder()
        .baseUrl(config.nomNomApiUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(NomNomProfileApi::class.java)

    fun createLoyaltyApi(
        config: SmConfig,
        okHttpClient: OkHttpClient,
    ): LoyaltyApi = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(config.loyaltyApiUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(LoyaltyApi::class.java)

    fun createAuthInterceptor(tokenStorage: TokenStorage): Interceptor {
        return TokenInterceptor(tokenStorage)
    }

    /**
     * toBearer is shared by the interceptor and the authenticator; for example, "abc" becomes
     * "Bearer abc", which is the form the authenticator later strips back off.
     */
    companion object AuthHeaders {
        internal fun toBearer(accessToken: String) = "Bearer $accessToken"
    }

    fun createAuthenticator(
        smConfig: SmConfig,
        tokenStorage: TokenStorage,
        sessionMTokenApi: SessionMTokenApi,
    ): Authenticator {
        return TokenAuthenticator(
            tokenStorage,
            sessionMTokenApi,
            smConfig
        )
    }

    fun createAuthenticatedClient(
        smConfig: SmConfig,
        authenticationInterceptor: Interceptor,
        authenticator: Authenticator
    ): OkHttpClient {
        // The customization hook runs first, so any interceptors it adds run before the auth
        // interceptor, and any authenticator it sets is replaced. The network interceptor is added
        // last, so it sees requests that already carry the Authorization header.
        return OkHttpClient.Builder()
            .apply { smConfig.httpClientCustomization?.invoke(this) }
            .addInterceptor(authenticationInterceptor)
            .authenticator(authenticator)
            .apply { smConfig.networkInterceptor?.let { addInterceptor(it) } }
            .build()
    }

    private inner class TokenAuthenticator(
        private val tokenStorage: TokenStorage,
        private val sessionMTokenApi: SessionMTokenApi,
        private val smConfig: SmConfig
    ) : Authenticator {
        /**
         * Several requests can get an Unauthorized response for the same expired token at the same time
         * and all reach this method.
         *
         * The mutex lets only one of them refresh the token; the others find the already refreshed
         * token in [tokenStorage] and retry with it.
         */
        override fun authenticate(route: Route?, response: Response): Request? {

            // Token this request was sent with; if the stored one differs,
            // another request has already refreshed it
            val responseTokenString = response.request.header("Authorization")
            val triedTokenString = responseTokenString.orEmpty().removePrefix("Bearer ")
            // Returns null when nothing is stored or the failed request carried no usable bearer
            // token, for example a header of just "Bearer ". OkHttp then passes the Unauthorized
            // response on to the caller.
            if (tokenStorage.token.accessToken.isEmpty() || triedTokenString.isEmpty()
                || responseTokenString == null || responseTokenString.isEmpty()
                || !responseTokenString.startsWith("Bearer")
            ) {
                return null
            }

            // The Authenticator callback is synchronous, so runBlocking holds the OkHttp thread
            // while it waits for the mutex and for the refresh call.
            return runBlocking {
                tokenMutex.withLock {
                    val currentTokenString = tokenStorage.token.accessToken
                    // If the stored token still equals the one this request tried, no other
                    // request has refreshed it yet, so this one does the refresh.
                    if (triedTokenString == currentTokenString) {
                        try {
                            val newTokenRs = sessionMTokenApi.refreshToken(
                                RefreshTokenRequest(
                                    smConfig.clientId,
                                    tokenStorage.token.refreshToken
                                )
                            )
                            // The new token is stored before the lock is released, so requests
                            // waiting on the mutex find it and skip their own refresh.
                            tokenStorage.token = OAuthToken(
                                newTokenRs.accessToken,
                                newTokenRs.refreshToken
                            )
                            // As the last expression of withLock, this rebuilt request is the
                            // result; OkHttp sends it again.
                            response.request.newBuilder()
                                .removeHeader("Authorization")
                                .addHeader("Authorization", toBearer(tokenStorage.token.accessToken))
                                .build()
                        } catch (e: Exception) {
                            Timber.tag("Authenticator").w(
                                "Failed to refresh token after Unauthorized response code for url: %s",
                                response.request.url.toString()
                            )
                            // Any failure wipes the stored tokens and returns null. Later requests
                            // then go out without a header, and this method's guard makes them
                            // give up at once.
                            tokenStorage.clear()
                            null
                        }
                    } else {
                        // Another request has already refreshed the token, so this one retries
                        // with the stored token without calling the token API.
                        response.request.newBuilder()
                            .removeHeader("Authorization")
                            .addHeader("Authorization", toBearer(currentTokenString))
                            .build()
                    }
                }
            }
        }
    }

    private class TokenInterceptor(private val tokenStorage: TokenStorage) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // When token is empty, it means that the access has not been confirmed yet
            // Do not append token, just execute request that will have to be unauthorized
            var originalRequest = chain.request()
            // The token is read once per request, so a refresh by the authenticator affects only
            // requests intercepted after it.
            val currenToken = tokenStorage.token

            if (!currenToken.isEmpty()) {
                originalRequest = originalRequest.newBuilder()
                    .addHeader("Authorization", toBearer(currenToken.accessToken))
                    .build()
            } else {
                // The request still proceeds without a header; its Unauthorized response reaches
                // the authenticator, which returns null because no bearer header was sent.
                Timber.e(IllegalStateException("No token"))
            }

            return chain.proceed(originalRequest)
        }
    }

    /**
     * Has no auth interceptor or authenticator; it uses the same customization hook and network
     * interceptor as the authenticated client.
     */
    fun createHttpClient(smConfig: SmConfig): OkHttpClient {
        return OkHttpClient.Builder().apply {
            smConfig.httpClientCustomization?.invoke(this)
            smConfig.networkInterceptor?.let { addInterceptor(it) }
        }.build()
    }
}
