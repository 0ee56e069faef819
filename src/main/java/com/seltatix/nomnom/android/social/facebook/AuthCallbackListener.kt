/*
 * Receives the outcome of a login: the collected user properties, a cancellation, or an error.
 */
package com.seltatix.nomnom.android.social.facebook

import com.seltatix.nomnom.model.ComponentHolder

interface AuthCallbackListener {

    fun onSuccess(holder: ComponentHolder)

    fun onCancel()

    fun onError(error: Throwable)
}
