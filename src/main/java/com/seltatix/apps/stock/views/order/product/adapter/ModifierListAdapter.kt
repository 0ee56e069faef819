/*
 * Supplies a one-section RecyclerView list built from a single product modifier category, with one
 * row per modifier in that category. setData stores the category together with a default and a
 * current modifier. The row-type, count and binding methods all read the category with !!, so
 * setData must run before the list asks for counts or binds rows. itemType chooses a nested or a
 * plain row layout, and onBindViewHolder passes the category, the modifiers and clickListener to
 * whichever holder was created.
 */
package com.seltatix.apps.stock.views.order.product.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.NomNomCoreSDK.Models.ProductModifierDefault
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.order.product.modifier.ModifierSelectionListener
import com.seltatix.apps.stock.views.order.product.modifieritem.CategoryHeaderViewHolder
import com.seltatix.apps.stock.views.order.product.modifieritem.ExpandableModifierViewHolder
import com.seltatix.apps.stock.views.order.product.modifieritem.ModifierViewHolder
import com.seltatix.apps.stock.views.order.product.modifieritem.ModifierViewHolder2 as NestedModifierViewHolder
import com.seltatix.apps.stock.views.order.product.modifieritem.ModifierViewHolder3 as ModifierRowViewHolder
import com.seltatix.nomnom.android.common.decorations.sections.SectionPosition
import com.seltatix.nomnom.android.common.decorations.sections.SectionedAdapter

class ModifierListAdapter : SectionedAdapter() {

    /**
     * Source of every row and of the header; each read uses !!, so it must be set through setData
     * first.
     */
    private var category: ProductModifierCategory? = null
    /**
     * Passed to the plain row holders alongside each row's own modifier.
     */
    private var modifier: ProductModifier? = null
    /**
     * Reaches only ModifierViewHolder binds.
     */
    private var defaultModifier: ProductModifierDefault? = null
    private var context:Context? = null
    /**
     * Must be non-null before any row is bound, because onBindViewHolder unwraps it with !!.
     */
    var clickListener: ModifierSelectionListener? = null

    /**
     * Only stores the three references and requests no refresh itself.
     */
    fun setData(
        category: ProductModifierCategory,
        mDefault: ProductModifierDefault?,
        item: ProductModifier?
    ) {
        this@ModifierListAdapter.category = category
        this@ModifierListAdapter.modifier = item
        this@ModifierListAdapter.defaultModifier = mDefault
    }

    /**
     * The stored ints are the view-type codes returned by itemType and headerTypeForSection and
     * matched again in onCreateViewHolder.
     */
    private enum class ViewType(private val value: Int) {
        Section(0),
        Modifier(1),
        TileModifier(2),
        NestedModifier(3),
        InstructionsSectionHeader(4),
        CombineModifier(5),
        FlavorModifier(6);

        fun getValue(): Int {
            return value
        }
    }



    /**
     * Picks a layout and holder by type code; Modifier and CombineModifier inflate the same row
     * layout but wrap it in different holder classes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent.context)
        var viewHolder: RecyclerView.ViewHolder? = null

        if (viewType == ViewType.Modifier.getValue()) {
            val view: View = inflater.inflate(R.layout.row_product_modifier, parent, false)
            viewHolder = ModifierRowViewHolder(view)
        } else if (viewType == ViewType.TileModifier.getValue()) {
            val v2: View =inflater.inflate( R.layout.modifier_tile_list_view, parent, false)
            viewHolder = ExpandableModifierViewHolder(v2)
        } else if (viewType == ViewType.CombineModifier.getValue()) {
            val v2: View =inflater.inflate(R.layout.row_product_modifier, parent, false)
            viewHolder = ModifierViewHolder(v2)
        }else if (viewType == ViewType.NestedModifier.getValue()) {
            val v2: View =inflater.inflate(R.layout.row_modifier_nested, parent, false)
            viewHolder = NestedModifierViewHolder(v2)
        }
        else if (viewType == ViewType.InstructionsSectionHeader.getValue()) {
           val v2 =  inflater.inflate(R.layout.modifier_section_header, parent, false)
            viewHolder = CategoryHeaderViewHolder(v2)
        }

        return viewHolder
    }

    /**
     * A modifier with children maps to NestedModifier (3) and any other to Modifier (1); e.g.
     * rowIndex 2 whose modifier has children yields 3.
     */
    override fun itemType(indexPath: SectionPosition): Int {
        return if (category!!.getModifiers()[indexPath.rowIndex].hasChildren()) {
            ViewType.NestedModifier.getValue()
        } else
            ViewType.Modifier.getValue()
    }

    /**
     * Looks up the row's modifier by rowIndex alone, which works because there is one section,
     * then sends it to the holder whose class matches.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, indexPath: SectionPosition) {
        val modifier: ProductModifier = category!!.getModifiers()[indexPath.rowIndex]
        if (viewHolder is ModifierRowViewHolder) {
            viewHolder.bind(category!!, modifier, this.modifier, clickListener!!)
        } else if (viewHolder is ExpandableModifierViewHolder) {
            viewHolder.bind(modifier,clickListener!!,viewHolder.itemView.context)
        }else if (viewHolder is NestedModifierViewHolder) {
            viewHolder.bind(modifier, category!!, clickListener!!)
        }else if (viewHolder is ModifierViewHolder) {
            viewHolder.bind(
                category!!, modifier, this@ModifierListAdapter.modifier
                ,defaultModifier
                ,clickListener!!,viewHolder.itemView.context
            )
        }
    }

    /**
     * A category allowing selections gets the instructions header; e.g. maxSelects 2 gives 4,
     * while 0 falls back to HEADER_TYPE.
     */
    override fun headerTypeForSection(section: Int): Int {
       return if (category!!.maxSelects > 0) {
            ViewType.InstructionsSectionHeader.getValue()
        }
        else
            HEADER_TYPE;
    }

    /**
     * A single section keeps rowIndex equal to the index into the category's modifiers.
     */
    override fun numberOfSections(): Int {
        return 1
    }

    override fun sectionTitle(section: Int): String {
        return ""
    }

    /**
     * The cast expects the holder built for InstructionsSectionHeader.
     */
    override fun onBindHeader(viewHolder: RecyclerView.ViewHolder, section: Int) {
        (viewHolder as CategoryHeaderViewHolder).bindCategory(category!!)
    }

    /**
     * The row count matches the index range read by itemType and onBindViewHolder.
     */
    override fun numberOfItemsInSection(section: Int): Int {
        return category!!.getModifiers().size
    }
}
