/*
 * Account API failure that carries a message only and is catchable as ApiException.
 */
package com.seltatix.nomnom.sdk.sessionm.account.exception

import com.seltatix.nomnom.sdk.sessionm.common.ApiException

class AccountException(message: String) : ApiException(message)
