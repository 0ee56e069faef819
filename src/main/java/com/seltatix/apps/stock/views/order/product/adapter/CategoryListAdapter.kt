/*
 * Feeds a sectioned RecyclerView with one section per modifier category and one row per modifier
 * in that category. It answers the section, row and type questions of the SectionedAdapter base
 * class from the categories list. setData must run before the list is laid out or bound, because
 * it supplies the categories and the selection listener that every bound row receives. itemType
 * picks a row layout for each modifier, onCreateViewHolder turns that type into a holder, and
 * onBindViewHolder and onBindHeader fill holders from the same section and row indexes.
 */
package com.seltatix.apps.stock.views.order.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.order.product.modifier.ModifierSelectionListener
import com.seltatix.apps.stock.views.order.product.modifieritem.CategoryHeaderViewHolder
import com.seltatix.apps.stock.views.order.product.modifieritem.ModifierViewHolder2 as NestedModifierViewHolder
import com.seltatix.apps.stock.views.order.product.modifieritem.ModifierViewHolder3 as ModifierRowViewHolder
import com.seltatix.nomnom.android.common.decorations.sections.SectionPosition
import com.seltatix.nomnom.android.common.decorations.sections.SectionedAdapter

class CategoryListAdapter : SectionedAdapter() {

    private var category: ProductModifierCategory? = null
    private var modifier: ProductModifier? = null
    /**
     * It is lateinit, so binding a row before setData has stored a listener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickListener : ModifierSelectionListener
    private var categories: List<ProductModifierCategory> = ArrayList()

    /**
     * Header and row types share one integer space, so the values must stay distinct for
     * onCreateViewHolder to tell a header (0) from a plain row (1) or a row with children (2).
     */
    private enum class ViewType(private val value: Int) {
        Section(0),
        Modifier(1),
        NestedModifier(2);

        fun getValue(): Int {
            return value
        }
    }

    /**
     * Replaces all state without notifying the RecyclerView, so a caller that changes data on a
     * visible list must trigger a refresh itself. The category and item arguments are only stored
     * here.
     */
    fun setData(category: ProductModifierCategory?, item: ProductModifier?,
                categories: List<ProductModifierCategory>, baseOnClickListener: ModifierSelectionListener) {
        this@CategoryListAdapter.category = category
        this@CategoryListAdapter.modifier = item
        this@CategoryListAdapter.categories = categories
        this@CategoryListAdapter.clickListener = baseOnClickListener
    }

    override fun sectionTitle(section: Int): String {
        return categories[section].name
    }

    /**
     * A type other than the three ViewType values leaves the holder null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent.context)
        var viewHolder: RecyclerView.ViewHolder? = null
        if (viewType == ViewType.Modifier.getValue()) {
            val v1: View = inflater.inflate(R.layout.row_product_modifier, parent, false)
            viewHolder = ModifierRowViewHolder(v1)
        }else if (viewType == ViewType.NestedModifier.getValue()) {
            val v2: View =
                inflater.inflate(R.layout.row_modifier_nested, parent, false)
            viewHolder = NestedModifierViewHolder(v2)
        } else if (viewType == ViewType.Section.getValue()) {
            val v2: View = inflater.inflate(R.layout.modifier_section_header, parent, false)
            viewHolder = CategoryHeaderViewHolder(v2)
        }
        return viewHolder
    }

    override fun itemType(indexPath: SectionPosition): Int {
        // Looks up the modifier by section, then by row. With categories holding 3 and 2
        // modifiers, position (1, 0) is the first modifier of the second category. It becomes
        // NestedModifier (2) if hasChildren() is true, and Modifier (1) otherwise.
        val viewType = if (categories[indexPath.sectionIndex].modifiers[indexPath.rowIndex].hasChildren()) {
            ViewType.NestedModifier
        } else {
            ViewType.Modifier
        }
        return viewType.getValue()
    }

    override fun numberOfItemsInSection(section: Int): Int {
        // The row count is the size of that category's modifiers list.
        return categories[section]?.let { it.modifiers.size } ?: 0
    }

    /**
     * The holder's class, set in onCreateViewHolder from itemType, decides which bind signature is
     * used. Both branches resolve the same category and modifier from the position.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, indexPath: SectionPosition) {
        // Handle normal rows.
        if (viewHolder is ModifierRowViewHolder) {
            val category = categories[indexPath.sectionIndex]
            val modifier = category.modifiers!![indexPath.rowIndex]
            // Plain rows get null in the third slot, where ModifierListAdapter passes its stored
            // item.
            viewHolder.bind(
                category,
                modifier,
                null, clickListener
            )
        }
        else if (viewHolder is NestedModifierViewHolder) {
            val category = categories[indexPath.sectionIndex]
            val modifier = category.modifiers!![indexPath.rowIndex]
            viewHolder.bind(modifier, category, clickListener)
        }
    }

    override fun headerTypeForSection(section: Int): Int {
        return ViewType.Section.getValue()
    }

    /**
     * There is one section per category, so categories with 3 and 2 modifiers give 2 sections and
     * 5 rows in total.
     */
    override fun numberOfSections(): Int {
        return categories.size
    }

    /**
     * headerTypeForSection always returns Section, and onCreateViewHolder maps that type to
     * CategoryHeaderViewHolder, which this cast relies on.
     */
    override fun onBindHeader(viewHolder: RecyclerView.ViewHolder, section: Int) {
        (viewHolder as CategoryHeaderViewHolder).bindCategory(categories[section]!!)
    }

}
