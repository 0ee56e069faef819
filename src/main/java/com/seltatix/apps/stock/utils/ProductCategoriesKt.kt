/*
 * Loads the current basket's store categories from cached data and drops the hidden ones. It then
 * groups them with ProductCategory.getParsedProductCategories and returns the list stored under
 * the map's first key.
 */
@file:JvmName("ProductCategoriesKt")

package com.seltatix.apps.stock.utils

import com.seltatix.NomNomCoreSDK.Models.ProductCategory
import com.seltatix.NomNomCoreSDK.enums.DataSource
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.NomNomCoreSDK.manager.MenuManager

fun MenuManager.getProductCategoryList(): List<ProductCategory>? {

    val result: Map<String, List<ProductCategory>>?
    try {
        val basket = BasketManager.getInstance().basket
        result = ProductCategory.getParsedProductCategories(filterHiddenCategories(loadCategories(basket.store, DataSource.CachedData)))
    } catch (e: Exception) {
        timber.log.Timber.e(e)
        return ArrayList<ProductCategory>()
    }

    // A null parse result also yields an empty list.
    if (result != null) {
        val keys = ArrayList<String>()
        keys.addAll(result.keys)
        return result[keys[0]]
    } else {
        return ArrayList<ProductCategory>()
    }
}

@Throws(Exception::class)
private fun filterHiddenCategories(list: List<ProductCategory>): List<ProductCategory> {
    // Copies the visible categories into a new list in input order, leaving the input untouched.
    val filteredCategories = ArrayList<ProductCategory>()
    for (category in list) {
        if (!category.isHidden) {
            filteredCategories.add(category)
        }
    }
    return filteredCategories
}
