/*
 * Wraps a non-null string in BaseUserProperty, whose value type still allows null.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class FirstNameUserProperty(value: String) : BaseUserProperty<String?>(value)
