/*
 * Lists the products of the basket held by BasketManager in a RecyclerView. The adapter keeps no
 * copy of the basket: it reads the shared basket again for each count and each bind. Every row is
 * bound with the shared product listener and the current editing flag, and setEditing redraws all
 * rows when that flag changes.
 */
package com.seltatix.apps.stock.views.order.basket

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.apps.stock.views.order.basket.viewholders.BasketProductViewHolder

class BasketAdapter(
    private var activity: Activity,
    private val basketViewListener: BasketProductListener,
) : RecyclerView.Adapter<BasketProductViewHolder>() {
    private var editing = false

    override fun onBindViewHolder(holder: BasketProductViewHolder, position: Int) {
        bindItemViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketProductViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        val basket = BasketManager.getInstance().basket
        // A null basket or a null product list counts as zero rows.
        return basket?.products?.size ?: 0
    }

    private fun createItemViewHolder(parent: ViewGroup, viewType: Int): BasketProductViewHolder {
        return BasketProductViewHolder(parent)
    }

    private fun bindItemViewHolder(holder: BasketProductViewHolder, position: Int) {
        val basket = BasketManager.getInstance().basket
        if (basket != null) {
            // The position indexes the same live list that getItemCount sized; when the basket is
            // null the holder is left as it was.
            holder.bind(basket.products[position], basketViewListener, editing)
        }
    }

    fun setEditing(editing: Boolean) {
        this.editing = editing
        // notifyDataSetChanged rebinds every visible row so that each holder picks up the new
        // flag.
        notifyDataSetChanged()
    }
}
