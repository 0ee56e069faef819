/*
 * Credentials failure that has a default message and, unlike its siblings, requires a cause.
 */
package com.seltatix.nomnom.sdk.sessionm.account.exception

import com.seltatix.nomnom.sdk.sessionm.common.ApiException

class InvalidCredentialsException(message: String = "Invalid email or password", cause: Throwable) : ApiException(message, cause)
