/*
 * Row naming a chosen nested option, prefixed by its count when more than one is chosen.
 */
package com.seltatix.apps.stock.views.order.product.modifieritem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.views.NomNomTextView

/**
 * A nested option chosen under a modifier, listed in the modifier's row.
 */
class SelectedModifierViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(selected: ProductModifierSelected) {
        val name = selected.productModifier.name
        // Quantity 2 of Cheese gives "2 x Cheese", while quantity 1 or less shows the name alone.
        itemView.findViewById<NomNomTextView>(R.id.productModifierName).text =
            if (selected.quantity > 1) "${selected.quantity} x $name" else name
    }
}
