/*
 * Takes a non-null String but exposes its value as String?.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class CityUserProperty(value: String) : BaseUserProperty<String?>(value)
