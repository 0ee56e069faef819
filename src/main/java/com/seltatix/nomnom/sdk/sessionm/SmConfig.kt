/*
 * Holds the endpoint URLs, client identifiers and optional hooks that SessionMServiceFactory reads
 * when building clients. campaignsUrl defaults to profileApiUrl, and the callback and both OkHttp
 * hooks default to doing nothing.
 */
package com.seltatix.nomnom.sdk.sessionm

import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.sdk.sessionm.auth.OAuthToken
import okhttp3.Interceptor
import okhttp3.OkHttpClient

data class SmConfig(
    val tokenApiUrl: String,
    val profileApiUrl: String,
    val loyaltyApiUrl: String,
    val campaignsUrl: String = profileApiUrl,
    val nomNomApiUrl: String,
    val clientId: String,
    val loyaltyClientId: String,
    val apiKey: String,
    val retailerId: String,
    val defaultRewardStoreId: String,
    val mandatoryActionUponAuthorization: (Profile, OAuthToken) -> Unit = { _, _ -> },
    val networkInterceptor: Interceptor? = null,
    val httpClientCustomization: ((OkHttpClient.Builder) -> Unit)? = null
)
