/*
 * A Throwable subclass with no members, so it carries no message or details of its own.
 */
package com.seltatix.nomnom.model.error

class ValidationException : Throwable()
