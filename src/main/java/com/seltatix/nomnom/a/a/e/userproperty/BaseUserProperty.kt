/*
 * Base component wrapping one read-only value; subclasses fix its type.
 */
package com.seltatix.nomnom.a.a.e.userproperty

import com.seltatix.nomnom.model.Component

open class BaseUserProperty<out T>(val value: T) : Component
