/*
 * String property whose value type stays non-nullable, keyed by class.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class CodeUserProperty(value: String) : BaseUserProperty<String>(value)
