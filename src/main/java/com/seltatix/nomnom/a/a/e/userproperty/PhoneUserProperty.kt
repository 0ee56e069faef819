/*
 * String property typed String? though the constructor needs non-null input.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class PhoneUserProperty(value: String) : BaseUserProperty<String?>(value)
