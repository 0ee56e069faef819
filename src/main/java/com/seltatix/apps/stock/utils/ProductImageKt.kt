/*
 * Chooses a product's detail image URL, falling back to its plain imageUrl.
 */
@file:JvmName("ProductImageKt")

package com.seltatix.apps.stock.utils

import android.text.TextUtils
import com.seltatix.NomNomCoreSDK.Models.Product
import com.seltatix.NomNomCoreSDK.migrations.RealmManager
import com.seltatix.apps.stock.R

fun Product.getLargeImageUrl(): String? {
    // The lookup key is a string resource. A null hash, a missing key or an empty value all fall
    // back below.
    var imageUrl = if (imagesHash != null) imagesHash[RealmManager.context.getString(R.string.productDetailImage)] else ""
    if (TextUtils.isEmpty(imageUrl)) {
        imageUrl = this.imageUrl
    }
    return imageUrl
}
