/*
 * A sealed holder of one read-only value, covariant in its type.
 */
package com.seltatix.nomnom.model

sealed class Wrapper<out T : Any?>(val value: T)
