/*
 * Product display contract: text fields as strings, optional quantity, and an action hook.
 */
package com.seltatix.apps.stock.model

interface ProductDetails {
    val name: String
    val description: String
    val imageUrl: String
    val price: String
    val currency: String
    val quantity:Int?
    fun performAction()
}
