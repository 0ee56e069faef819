/*
 * Empty open type that serves as the upper bound for DataResponse errors.
 */
package com.seltatix.nomnom.sdk.sessionm.common

open class ErrorInfo
