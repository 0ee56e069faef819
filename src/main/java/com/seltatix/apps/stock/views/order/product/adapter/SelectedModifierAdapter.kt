/*
 * Lists the selected options of one modifier, grouped by that modifier's categories: each category
 * is a section, and each of its selected modifiers is a row. setModifier replaces the modifier
 * that every count, title and bind reads, so it should be called before the list lays out. Every
 * row uses SelectedModifierViewHolder on the row_nested_selected_modifier layout, and each header
 * is bound with the category at its section index.
 */
package com.seltatix.apps.stock.views.order.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.order.product.modifieritem.CategoryHeaderViewHolder
import com.seltatix.apps.stock.views.order.product.modifieritem.SelectedModifierViewHolder
import com.seltatix.nomnom.android.common.decorations.sections.SectionPosition
import com.seltatix.nomnom.android.common.decorations.sections.SectionedAdapter

class SelectedModifierAdapter(): SectionedAdapter() {

    /**
     * Starts as a default-constructed ProductModifier, so the field is never null before
     * setModifier runs.
     */
    private var modifier: ProductModifier = ProductModifier()

    /**
     * Only swaps the reference; the RecyclerView is not notified here.
     */
    fun setModifier(item: ProductModifier) {
       this@SelectedModifierAdapter.modifier = item
    }

    private enum class ViewType(private val value: Int) {
        Section(0),
        Modifier(1);

        fun getValue(): Int {
            return value
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent.context)
        var viewHolder: RecyclerView.ViewHolder? = null

        if (viewType == ViewType.Modifier.getValue()) {
            val view: View = inflater.inflate(R.layout.row_nested_selected_modifier, parent, false)
            viewHolder = SelectedModifierViewHolder(view)
        } else if (viewType == ViewType.Section.getValue()) {
            val v2: View = inflater.inflate(R.layout.modifier_section_header, parent, false)
            viewHolder = CategoryHeaderViewHolder(v2)
        }

        return viewHolder
    }

    /**
     * Every row has the same type, so rows are always built as SelectedModifierViewHolder.
     */
    override fun itemType(indexPath: SectionPosition): Int {
        return ViewType.Modifier.getValue()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, indexPath: SectionPosition) {
        val category = modifier.modifierCategories[indexPath.sectionIndex]
        // Rows come from selectedModifiers, not modifiers. Each element is cast to
        // ProductModifierSelected, and the cast throws ClassCastException if the list holds
        // another type.
        val modifier = category.selectedModifiers[indexPath.rowIndex] as ProductModifierSelected
        if (viewHolder is SelectedModifierViewHolder) {
            viewHolder.bind(modifier)
        }
    }

    override fun onBindHeader(viewHolder: RecyclerView.ViewHolder, section: Int) {
        // Uses the same section index as onBindViewHolder, so a header always describes the
        // category its rows came from.
        val category = modifier.modifierCategories[section]
        (viewHolder as CategoryHeaderViewHolder).bindCategory(category)
    }

    override fun headerTypeForSection(section: Int): Int {
        return HEADER_TYPE;
    }

    override fun numberOfSections(): Int {
        // A modifier without children shows no sections. Otherwise there is one section per
        // category: for example, 3 categories give 3 sections, whose row counts are their
        // selectedModifiers sizes.
        return if(modifier != null && modifier.hasChildren())
                    modifier.modifierCategories.size
                else 0
    }

    override fun sectionTitle(section: Int): String {
        return modifier.modifierCategories[section].name;
    }

    override fun numberOfItemsInSection(section: Int): Int {
        // A category with no selections yields zero rows.
        return modifier.modifierCategories[section].selectedModifiers.size
    }

}
