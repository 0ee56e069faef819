package com.seltatix.nomnom.model.error

//
//
// Exceptions
//
//
class ParseException2 : Throwable()
