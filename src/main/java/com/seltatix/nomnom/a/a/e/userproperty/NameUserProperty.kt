/*
 * Nullable-typed String property whose constructor still requires a non-null value.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class NameUserProperty(value: String) : BaseUserProperty<String?>(value)
