/*
 * Product contract with id, text fields and an image reached through UrlHolder.
 */
package com.seltatix.apps.stock.model

interface ProductInfo {
    val id: String
    val name: String
    val description: String
    val image: UrlHolder
}
