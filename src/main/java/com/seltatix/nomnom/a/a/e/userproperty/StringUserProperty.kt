package com.seltatix.nomnom.a.a.e.userproperty

/**
 * Generic String property; value typed String?, argument must be non-null.
 */
class StringUserProperty(value: String): BaseUserProperty<String?>(value)
