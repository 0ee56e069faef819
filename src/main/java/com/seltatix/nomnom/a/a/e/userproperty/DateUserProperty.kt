package com.seltatix.nomnom.a.a.e.userproperty

import org.joda.time.j

class DateUserProperty(value:j):BaseUserProperty<j>(value)
