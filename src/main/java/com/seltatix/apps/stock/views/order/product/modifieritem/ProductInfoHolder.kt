/*
 * Fills the product header from a Product: bind writes the name and description and loads the
 * large image with Picasso. It also remembers the product, so update can redraw the same header
 * later.
 */
package com.seltatix.apps.stock.views.order.product.modifieritem

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.seltatix.NomNomCoreSDK.Models.Product
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.getLargeImageUrl
import com.seltatix.nomnom.android.common.views.NomNomTextView
import com.squareup.picasso.Picasso

/**
 * The product's picture, name and description at the top of the product screen.
 */
class ProductInfoHolder(private val activity: Activity, private val container: View) {

    private var product: Product? = null

    fun bind(product: Product) {
        this.product = product
        container.findViewById<NomNomTextView>(R.id.productName).text = product.productName
        container.findViewById<NomNomTextView>(R.id.productDescription).text = product.description
        // A null or empty URL skips loading altogether and leaves whatever the image view showed
        // before; otherwise the placeholder shows while loading and stays on failure.
        val imageUrl = product.getLargeImageUrl()
        if (!imageUrl.isNullOrEmpty()) {
            Picasso.with(activity)
                .load(imageUrl)
                .placeholder(R.drawable.product_placeholder_thumb)
                .error(R.drawable.product_placeholder_thumb)
                .into(container.findViewById<ImageView>(R.id.productImage))
        }
    }

    fun update() {
        // Before the first bind there is no product, and update does nothing.
        product?.let { bind(it) }
    }
}
