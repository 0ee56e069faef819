/*
 * Provides static helpers that fill a product image view and build calorie text for any menu item,
 * giving items that are a Product their own handling.
 */
package com.seltatix.apps.stock.views.order

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.seltatix.NomNomCoreSDK.Models.Product
import com.seltatix.NomNomCoreSDK.formatting.AppUtils
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.getLargeImageUrl
import com.seltatix.nomnom.model.MenuItem2

object ProductViewHelper {
    @JvmStatic
    fun loadProductImage(view: ImageView, product: MenuItem2) {
        val url = product.imageUrl
        // Product items use their large image URL, and every other item uses its plain imageUrl.
        val imgUrl = if (product is Product) product.getLargeImageUrl() else url
        // The same drawable shows while the image loads and when loading fails.
        val placeholderID = R.drawable.product_placeholder
        Picasso.with(
            NomNomApplication.getInstance() as Context
        ).load(imgUrl).placeholder(placeholderID).error(placeholderID).into(view)
    }

    @JvmStatic
    fun getCaloriesText(product: MenuItem2): String {
        if (product is Product) {
            // The base and max calories are joined with "-" and labelled with the calorie string.
            return AppUtils.joinWithFormat(
                product.baseCalories, product.maxCalories,
                "-", NomNomApplication.getInstance().getString(R.string.productDetailCalories)
            )
        } else {
            // Items that are not a Product get no calorie text.
            return ""
        }
    }
}
