package com.seltatix.nomnom.common

import timber.log.Timber

/** Logs messages and caught errors through Timber. */
object ErrorLogger {

    @JvmStatic
    fun log(message: String) {
        Timber.d(message)
    }

    @JvmStatic
    fun logError(throwable: Throwable, message: String) {
        Timber.e(throwable, message)
    }
}
