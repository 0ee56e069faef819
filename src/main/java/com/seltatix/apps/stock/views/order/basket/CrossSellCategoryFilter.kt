/*
 * Rx predicate that passes a product category when its id is among the upsells' external ids.
 */
package com.seltatix.apps.stock.views.order.basket

import com.seltatix.NomNomCoreSDK.Models.ProductCategory
import com.seltatix.NomNomCoreSDK.Models.ProductUpsells
import rx.functions.Func1

class CrossSellCategoryFilter<T, R> (private val crossSells: ProductUpsells) :
    Func1<T, R> {
    override fun call(product: T): R {
        // The input must be a ProductCategory or the cast throws; R is expected to be Boolean.
        return isCrossSellCategory(product as ProductCategory) as R
    }

    fun isCrossSellCategory(category: ProductCategory): Boolean {
        return crossSells.externalIds.contains(category.productCategoryId)
    }
}
