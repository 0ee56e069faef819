/*
 * Extends Throwable directly, so catch (e: Exception) blocks do not catch it or its subclasses.
 */
package com.seltatix.nomnom.sdk.sessionm.common

open class ApiException(message: String = "", cause: Throwable? = null) : Throwable(message, cause)
