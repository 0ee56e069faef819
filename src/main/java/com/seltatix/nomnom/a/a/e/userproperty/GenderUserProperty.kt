/*
 * String property with a non-nullable value, distinguished by its class.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class GenderUserProperty(value: String) : BaseUserProperty<String>(value)
