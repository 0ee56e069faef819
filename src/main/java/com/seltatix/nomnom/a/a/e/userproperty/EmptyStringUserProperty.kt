/*
 * Nullable string property; the protected no-argument constructor sets the value null.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class EmptyStringUserProperty(value: String?) : BaseUserProperty<String?>(value) {
    protected constructor() : this(null)
}
