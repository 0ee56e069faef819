/*
 * Boolean property, kept apart from other Boolean properties by its class.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class BooleanUserProperty(value:Boolean): BaseUserProperty<Boolean>(value)
