package com.seltatix.apps.stock.utils

/**
 * Text checks of the order screens.
 */
object StringUtils2 {
    /**
     * True for null and for zero length. Text made only of spaces counts as not empty.
     */
    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = value == null || value.isEmpty()
}
