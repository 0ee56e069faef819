/*
 * Boolean-valued property; its own class gives it a separate lookup key.
 */
package com.seltatix.nomnom.a.a.e.userproperty

class BooleanFlagUserProperty(value:Boolean): BaseUserProperty<Boolean>(value)
