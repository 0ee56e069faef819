package com.seltatix.nomnom.sdk.sessionm.auth

import android.content.Context
import com.seltatix.nomnom.android.common.data.storage.ObjectStorage
import rx.Observable

/**
 * Keeps the SessionM OAuth token; an empty token means nobody is signed in.
 */
class TokenStorage(context: Context) : ObjectStorage<OAuthToken>(
    context,
    "session_m_token_storage",
    OAuthToken::class.java,
    OAuthToken("", "")
) {
    /**
     * Reading gives the stored token or the empty default, and setting is the same as save.
     */
    var token: OAuthToken
        get() = current()
        set(value) = put(value)

    fun save(token: OAuthToken) = put(token)

    fun observeToken(): Observable<OAuthToken> = observe()
}
