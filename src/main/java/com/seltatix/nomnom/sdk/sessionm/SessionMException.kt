/*
 * Defines a message-less error type; it extends Throwable, so catch (e: Exception) does not catch
 * it.
 */
package com.seltatix.nomnom.sdk.sessionm

class SessionMException : Throwable()
