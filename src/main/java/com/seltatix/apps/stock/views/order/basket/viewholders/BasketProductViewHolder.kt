/*
 * Holds one basket product row inflated from row_basket_product and passes the binding on to the
 * row view itself.
 */
package com.seltatix.apps.stock.views.order.basket.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.BasketProduct
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.order.basket.BasketProductListener
import com.seltatix.apps.stock.views.order.basket.BasketProductView

class BasketProductViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_basket_product, parent, false)) {

    /**
     * The cast requires the root of row_basket_product to be a BasketProductView; the product,
     * listener and edit flag pass straight through.
     */
    fun bind(basketProduct: BasketProduct, listener: BasketProductListener, isInEditableMode: Boolean) {
        (itemView as BasketProductView).bind(basketProduct, listener, isInEditableMode)
    }
}
