/*
 * String property: non-null constructor argument, nullable String? value type.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class LocaleUserProperty(value: String) : BaseUserProperty<String?>(value)
