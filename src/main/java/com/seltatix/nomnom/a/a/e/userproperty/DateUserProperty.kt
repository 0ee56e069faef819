/*
 * Property holding a Joda-Time LocalDate, keyed by its own class.
 */
package com.seltatix.nomnom.a.a.e.userproperty

import org.joda.time.LocalDate

class DateUserProperty(value:LocalDate):BaseUserProperty<LocalDate>(value)
