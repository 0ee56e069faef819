/*
 * Boolean property, looked up separately from others by its own class.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class NotifyUserProperty(value: Boolean) : BaseUserProperty<Boolean>(value)
