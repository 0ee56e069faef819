/*
 * String property taking non-null input but exposing a nullable String?.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class ZipUserProperty(value: String) : BaseUserProperty<String?>(value)
