/*
 * An empty Throwable subclass that callers can distinguish only by catching this type.
 */
package com.seltatix.nomnom.model.error

class UnknownException : Throwable()
