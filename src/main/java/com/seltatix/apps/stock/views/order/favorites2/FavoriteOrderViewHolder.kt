/*
 * Binds one saved favorite order into a reorder row and turns the row's click actions into
 * OrderSelectionListener events. bind stores the order and fills the name, store address and
 * product summary, and init registers the holder as the binding's click handler. Each callback
 * acts on whichever order was bound last.
 */
package com.seltatix.apps.stock.views.order.favorites2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.RowReorderViewBinding
import com.seltatix.apps.stock.utils.OrderTextFormatter
import com.seltatix.apps.stock.utils.buildProductsDescription
import com.seltatix.apps.stock.views.home.order.callbacks.OrderHomeActions
import com.seltatix.apps.stock.views.home.order.callbacks.OrderSelectionListener

class FavoriteOrderViewHolder(
    private val context: Context,
    private var listener: OrderSelectionListener,
    private val binding: RowReorderViewBinding
) :
    RecyclerView.ViewHolder(binding.root), OrderHomeActions {

    /**
     * This is only set by bind, so any callback that fires before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var order: FavoriteOrder

    init {
        binding.setListener(this)
    }


    fun bind(order: FavoriteOrder) {
        this.order = order
        // The views named for quantity, price and date are reused here to show the order name, the
        // store address and the products.
        binding.quantityText.text = order.name
        val location = order.store
        binding.priceText.text = OrderTextFormatter.formatAddress(location)
        binding.dateText.text = order.orderProducts.buildProductsDescription()
        binding.editIcon.setImageResource(R.drawable.ic_favorite)
        binding.editIcon.contentDescription =
            context.getString(R.string.view_info_accessibility_unfavorite_order)
    }

    override fun openStoreLocator() {
        listener.onFavoriteOrderSelected(order)
    }

    override fun openCart() {
        // In this row, the openCart action removes the order from favorites.
        listener.onFavoriteOrderDeleted(order)
    }

    override fun openMenu() {
        listener.onStoreSelected(order.store)
    }

    /**
     * The rewards and profile actions do nothing for a favorite order row.
     */
    override fun openRewards() {

    }

    override fun openProfile() {

    }

}
