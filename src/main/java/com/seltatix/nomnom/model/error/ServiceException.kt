/*
 * A Throwable subclass with no members, so it carries no message or cause of its own.
 */
package com.seltatix.nomnom.model.error

class ServiceException : Throwable()
