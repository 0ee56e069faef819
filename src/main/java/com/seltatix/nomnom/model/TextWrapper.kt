/*
 * Wraps a String value in the sealed Wrapper hierarchy.
 */
package com.seltatix.nomnom.model

class TextWrapper(value: String) : Wrapper<String>(value)
