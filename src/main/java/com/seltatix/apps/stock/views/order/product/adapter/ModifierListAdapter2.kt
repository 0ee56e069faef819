/*
 * Feeds a sectioned list of product modifiers. The first section holds the first category passed
 * to setCategories. When that category already has a selected modifier, each modifier category of
 * that selected modifier follows as its own section. setCategories sets the top category, the
 * parent modifier and the click listener, and must run before the list is counted or bound, since
 * later lookups force-unwrap those fields. Section indexes all go through getCategory, so counts,
 * view types, headers and binding agree on which category a section shows.
 */
package com.seltatix.apps.stock.views.order.product.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.order.product.modifier.ModifierSelectionListener
import com.seltatix.apps.stock.views.order.product.modifieritem.CategoryHeaderViewHolder
import com.seltatix.apps.stock.views.order.product.modifieritem.ModifierViewHolder2
import com.seltatix.apps.stock.views.order.product.modifieritem.ModifierViewHolder3
import com.seltatix.nomnom.android.common.decorations.sectioned.SectionPosition
import com.seltatix.nomnom.android.common.decorations.sectioned.SectionedAdapter

class ModifierListAdapter2 : SectionedAdapter() {
    private var categories: List<ProductModifierCategory> = listOf()
    private var sectionCategory: ProductModifierCategory? = null
    /**
     * Holds the product modifier of the first selected modifier in the top category. It stays null
     * when nothing is selected, which shrinks the list to a single section.
     */
    private var mParentModifier: ProductModifier? = null
    private lateinit var mBaseOnClickListener: ModifierSelectionListener

    /**
     * Expects a non-empty list: only element 0 becomes the top category, and an empty list throws
     * on that read.
     */
    fun setCategories(categories: List<ProductModifierCategory>, clickListener: ModifierSelectionListener) {
        this.categories = categories
        sectionCategory = categories[0]
        if (sectionCategory!!.selectedModifiers.count() > 0) {
            mParentModifier = sectionCategory!!.selectedModifiers[0].productModifier
        }
        this.mBaseOnClickListener = clickListener
    }

    /**
     * Worked example: a selected parent modifier with two categories gives 1 + 2 = 3 sections, and
     * with no parent the count is 1.
     */
    override fun getSectionCount() = if (mParentModifier != null) 1 + ((mParentModifier?.modifierCategories?.size) ?: 0) else 1

    override fun getRowCount(section: Int) = when {
        sectionCategory == null -> 0
        section == 0 -> sectionCategory!!.modifiers.size
        else -> mParentModifier!!.modifierCategories[section - 1].modifiers.size
    }

    override fun getSectionViewType(section: Int) = RowType.Section.viewType

    /**
     * Rows in the top section always use the plain modifier layout. Only rows in nested categories
     * whose modifier has children get the nested layout.
     */
    override fun getRowViewType(indexPath: SectionPosition): Int {
        val category = getCategory(indexPath.sectionIndex)
        return if (category != sectionCategory && category.modifiers[indexPath.rowIndex].hasChildren()) RowType.NestedModifier.viewType else RowType.Modifier.viewType

    }

    /**
     * Each RowType value maps to its own layout, and any other view type yields null.
     */
    override fun onCreateRowViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            viewType == RowType.Modifier.viewType -> {
                ModifierViewHolder3(inflater.inflate(R.layout.row_product_modifier, parent, false))
            }
            viewType == RowType.NestedModifier.viewType -> {
                ModifierViewHolder2(inflater.inflate(R.layout.row_modifier_nested, parent, false))
            }
            viewType == RowType.Section.viewType -> {
                CategoryHeaderViewHolder(inflater.inflate(R.layout.modifier_section_header, parent, false))
            }
            else -> null
        }
    }

    /**
     * Plain and nested rows both look up their modifier through getCategory by section and row
     * index. They pass it to their holder in a different argument order, and other holder types
     * are ignored here.
     */
    override fun onBindRowViewHolder(viewHolder: RecyclerView.ViewHolder, indexPath: SectionPosition) {
        when (viewHolder) {
            is ModifierViewHolder3 -> {
                val category = getCategory(indexPath.sectionIndex)
                val modifier = category.modifiers!![indexPath.rowIndex]
                viewHolder.bind(category, modifier, null, mBaseOnClickListener)
            }
            is ModifierViewHolder2 -> {
                val category = getCategory(indexPath.sectionIndex)
                val modifier = category.modifiers!![indexPath.rowIndex]
                viewHolder.bind(modifier, category, mBaseOnClickListener)
            }
        }

    }

    /**
     * The cast relies on getSectionViewType returning only RowType.Section, so every header holder
     * comes from the CategoryHeaderViewHolder branch.
     */
    override fun onBindSectionHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, section: Int) {
        (viewHolder as CategoryHeaderViewHolder).bindCategory(getCategory(section))
    }

    override fun getSectionTitle(section: Int): String {
        return getCategory(section).name
    }

    // Section 0 is the top-level category; later sections are the nested categories of the selected parent modifier.
    private fun getCategory(sectionIndex: Int): ProductModifierCategory {
        return if (sectionIndex == 0) sectionCategory!! else mParentModifier!!.modifierCategories[sectionIndex - 1]
    }

    /**
     * These numbers are the view types handed to the base adapter, so they must stay distinct.
     */
    private enum class RowType(val viewType: Int) {
        Section(0), Modifier(1), NestedModifier(2)
    }

}
