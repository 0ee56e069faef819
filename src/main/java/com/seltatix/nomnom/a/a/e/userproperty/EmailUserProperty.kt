/*
 * String property built from non-null input, with a nullable value type.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class EmailUserProperty(value: String) : BaseUserProperty<String?>(value)
