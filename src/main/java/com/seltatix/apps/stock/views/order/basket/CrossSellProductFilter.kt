/*
 * Rx predicate that passes a product when its chain product id is among the upsells' chain product
 * ids.
 */
package com.seltatix.apps.stock.views.order.basket

import com.seltatix.NomNomCoreSDK.Models.Product
import com.seltatix.NomNomCoreSDK.Models.ProductUpsells
import rx.functions.Func1

class CrossSellProductFilter<T, R> (private val crossSells: ProductUpsells) :
    Func1<T, R> {
    override fun call(product: T): R {
        // The input must be a Product or the cast throws; R is expected to be Boolean.
        return isCrossSellProduct(product as Product) as R
    }

    fun isCrossSellProduct(product: Product): Boolean {
        return crossSells.chainProductIds.contains(product.chainProductId)
    }
}
