/*
 * Contract for any object that exposes a single URL string.
 */
package com.seltatix.apps.stock.model

interface UrlHolder {
    val url: String
}
