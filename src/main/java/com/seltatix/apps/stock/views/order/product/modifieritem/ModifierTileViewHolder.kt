/*
 * Tile for one option inside a nested modifier category. bind shows the option's name and marks
 * the tile selected when the category already holds a selection with that modifier id. On tap, it
 * reports the parent modifier, category and option to the selection listener.
 */
package com.seltatix.apps.stock.views.order.product.modifieritem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.order.product.modifier.ModifierSelectionListener
import com.seltatix.nomnom.android.common.views.NomNomTextView

/**
 * One option tile of an expandable modifier row: tapping it selects the option in the modifier's nested category.
 */
class ModifierTileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        parentModifier: ProductModifier,
        category: ProductModifierCategory,
        modifier: ProductModifier,
        listener: ModifierSelectionListener
    ) {
        itemView.findViewById<NomNomTextView>(R.id.productModifierName).text = modifier.name
        itemView.isSelected = category.getSelectedModifierWithId(modifier.modifierId) != null
        // Each tap reports a quantity of 1, and the tile does not change its own selected state,
        // which is only updated on the next bind.
        itemView.setOnClickListener { listener.onNestedModifierSelected(parentModifier, category, modifier, 1) }
    }
}
