/*
 * Callbacks that a basket product row sends for quantity changes, removal and selection of its
 * product.
 */
package com.seltatix.apps.stock.views.order.basket

import com.seltatix.NomNomCoreSDK.Models.BasketProduct

interface BasketProductListener {
    fun onIncrease(product: BasketProduct)
    fun onDecrease(product: BasketProduct)
    fun onRemove(product: BasketProduct)
    fun onSelect(product: BasketProduct)
}
