/*
 * Holds a Flag, taking a non-null one but exposing Flag?.
 */
package com.seltatix.nomnom.a.a.e.userproperty

import com.seltatix.nomnom.model.Flag

class ItemUserProperty(value: Flag) : BaseUserProperty<Flag?>(value)
