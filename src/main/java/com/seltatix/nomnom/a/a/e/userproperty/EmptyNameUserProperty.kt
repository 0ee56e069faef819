/*
 * Property whose value is always null, created through a protected constructor.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class EmptyNameUserProperty protected constructor() : BaseUserProperty<String?>(null)
