package com.seltatix.nomnom.sdk.sessionm.common

open class ApiException(message: String = "", throwable: Throwable? = null) : Throwable(message, throwable)
