package com.seltatix.nomnom.a.a.e.userproperty

/**
 * String property whose value is typed String?, keyed by class.
 */
class TokenUserProperty(value:String):BaseUserProperty<String?>(value)
