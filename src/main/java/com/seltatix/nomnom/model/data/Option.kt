/*
 * An optional value: Some holds an element, while None holds nothing and its get returns null
 * rather than throwing.
 */
package com.seltatix.nomnom.model.data

sealed class Option<out T> {

    abstract fun isPresent(): Boolean

    abstract fun get(): T

    class Some<out T>(val element: T) : Option<T>() {

        /**
         * Some(null) still reports absent, so callers should check isPresent rather than the
         * subclass.
         */
        override fun isPresent(): Boolean = element != null

        override fun get(): T  = element
    }

    object None : Option<Nothing?>() {

        override fun isPresent(): Boolean = false

        override fun get(): Nothing? = null
    }
}
