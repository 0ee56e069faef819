@file:JvmName("ProductDescriptionKt")

package com.seltatix.apps.stock.utils

import android.text.TextUtils
import com.seltatix.NomNomCoreSDK.Models.OrderProduct
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import rx.Observable

fun List<OrderProduct>.buildProductsDescription(): String {
    // At most the first three products are listed; the last slot may be replaced by a "more" summary
    val numbersList: List<OrderProduct> = Observable.from(this)
            .take(3)
            .toList()
            .toBlocking()
            .firstOrDefault(ArrayList())
    val productsDescription = Array(numbersList.size, { i -> this[i].name })
    if (size == 3) {
        val productDescriptionSingleMoreFormat: String = NomNomApplication.getApp().getString(R.string.productDescriptionSingleMore)
        val productDescriptionSingleMore: String = String.format(productDescriptionSingleMoreFormat, size - 3 + 1)
        productsDescription[productsDescription.size - 1] = productDescriptionSingleMore
    } else if (size >= 3) {
        val productDescriptionMoreFormat: String = NomNomApplication.getApp().getString(R.string.productDescriptionMore)
        val productDescriptionMore: String = String.format(productDescriptionMoreFormat, size - 3 + 1)
        productsDescription[productsDescription.size - 1] = productDescriptionMore
    }
    return TextUtils.join("\n", productsDescription)
}
