/*
 * Binds one recommended product to its data-bound row, passing the listener into the layout and
 * also wiring the add-to-order button in code so a tap reports the product.
 */
package com.seltatix.apps.stock.views.order.recommendations

import android.content.Context
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.RowBasketRecommendationBinding
import com.seltatix.nomnom.android.common.ViewAccessibility
import com.seltatix.nomnom.model.MenuItem2

class RecommendationViewHolder(private val context: Context, private val binding: RowBasketRecommendationBinding, val listener: RecommendationListener) : RecyclerView.ViewHolder(binding.root) {

    fun bind(product: MenuItem2) {
        binding.setItem(product)
        binding.setListener(listener)
        // Bindings are applied now rather than on the next frame, so the row shows this product
        // before it is drawn or recycled.
        binding.executePendingBindings()

        itemView.findViewById<Button>(R.id.addToOrderButton).setOnClickListener {
            listener.onProductClick(product)
        }
        // The row's spoken description is built from a string resource filled with the product
        // name.
        ViewAccessibility.setFormattedContentDescription(context, itemView, R.string.view_info_accessibility_btn_upsell_add_to_order, product.name)
    }
}
