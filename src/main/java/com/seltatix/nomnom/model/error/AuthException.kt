/*
 * An empty Throwable subclass that callers can tell apart only by its type.
 */
package com.seltatix.nomnom.model.error

class AuthException : Throwable()
