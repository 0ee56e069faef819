/*
 * Boolean property with its own class as its lookup key.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class OptInUserProperty(value: Boolean) : BaseUserProperty<Boolean>(value)
