/*
 * Shows the modifiers of one category as tiles in a single section with no visible header. bind
 * supplies the parent modifier, the category and the listener. It must come before any row is
 * bound, because both the parent modifier and the listener are force-unwrapped there.
 */
package com.seltatix.apps.stock.views.order.product.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.order.product.modifier.ModifierSelectionListener
import com.seltatix.apps.stock.views.order.product.modifieritem.ModifierTileViewHolder
import com.seltatix.nomnom.android.common.decorations.sectioned.SectionPosition
import com.seltatix.nomnom.android.common.decorations.sectioned.SectionedAdapter

class ModifierTileAdapter : SectionedAdapter() {
    private var parentModifier: ProductModifier? = null
    private var clickListener: ModifierSelectionListener? = null
    /**
     * Starts as a freshly built category so that row counting can run before bind is called.
     */
    private var category: ProductModifierCategory = ProductModifierCategory()

    fun bind(productModifier: ProductModifier, productModifierCategory: ProductModifierCategory, listener: ModifierSelectionListener) {
        parentModifier = productModifier
        category = productModifierCategory
        clickListener = listener
    }

    /**
     * The row count follows whichever category the last bind supplied.
     */
    override fun getRowCount(section: Int): Int {
        return category.getModifiers().size
    }

    override fun getSectionCount() = 1

    override fun getSectionViewType(section: Int): Int {
        return SectionedAdapter.SECTION_VIEW_TYPE
    }

    /**
     * Every row uses the tile layout, whatever its index.
     */
    override fun getRowViewType(indexPath: SectionPosition): Int {
        return TileRowType.Modifier.viewType
    }

    override fun onCreateRowViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            viewType == TileRowType.Modifier.viewType -> {
                ModifierTileViewHolder(inflater.inflate(R.layout.cell_modifier_tile_option, parent, false))
            }
            else -> null
        }
    }

    /**
     * Each tile is bound with the parent modifier and category as well as its own modifier, which
     * is looked up by row index.
     */
    override fun onBindRowViewHolder(viewHolder: RecyclerView.ViewHolder, indexPath: SectionPosition) {
        when (viewHolder) {
            is ModifierTileViewHolder -> {
                val modifier = category.getModifiers()[indexPath.rowIndex]
                viewHolder.bind(parentModifier!!, category, modifier, clickListener!!)
            }
        }
    }

    /**
     * The single section draws no header content, and getSectionTitle below likewise gives it no
     * title text.
     */
    override fun onBindSectionHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, section: Int) {

    }

    override fun getSectionTitle(section: Int): String {
        return ""
    }

    private enum class TileRowType(val viewType: Int) {
        Section(0), Modifier(1)
    }

}
