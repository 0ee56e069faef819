/*
 * Binds a modifier category to a section header row. It sets the header text and marks the header
 * as an accessibility heading. It then fills a disclaimer line from the category's selected
 * aggregate and its maximum selections: a choose prompt while nothing is selected, a selected-of
 * count once something is, and a hidden line when the maximum is zero or below.
 */
package com.seltatix.apps.stock.views.order.product.modifieritem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.ViewAccessibility
import com.seltatix.nomnom.android.common.views.NomNomTextView

class CategoryHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindCategory(category: ProductModifierCategory) {
        itemView.findViewById<NomNomTextView>(R.id.sectionHeader)!!.text = category.name
        ViewAccessibility.setAccessibilityHeading(
            itemView.findViewById<NomNomTextView>(R.id.sectionHeader).context,
            itemView.findViewById<NomNomTextView>(R.id.sectionHeader),
            category.name
        )
        // The branch depends only on these two numbers. For example, selected 0 and max 3 gives
        // the choose-num text with 3; selected 2 and max 3 gives the selected-of text with 2 and
        // 3; max 0 hides the line whatever the selection.
        val selectedCount = category.selectedModifierAggregate
        val maxCount = category.maxSelects
        if (selectedCount == 0 && maxCount > 0) {
            // A maximum of exactly one uses a fixed string, with no number formatted in.
            if (maxCount == 1) {
                itemView.findViewById<NomNomTextView>(R.id.sectionDisclaimer)!!.text = itemView.context.getString(R.string.productModifierChooseOne)
            } else {
                itemView.findViewById<NomNomTextView>(R.id.sectionDisclaimer)!!.text = String.format(itemView.context.getString(R.string.productModifierChooseNum), maxCount)
            }
            itemView.findViewById<NomNomTextView>(R.id.sectionDisclaimer)!!.visibility = View.VISIBLE
        } else if (selectedCount > 0 && maxCount > 0) {
            itemView.findViewById<NomNomTextView>(R.id.sectionDisclaimer)!!.text = String.format(
                itemView.context.getString(R.string.productModifierSelectedOf),
                selectedCount,
                maxCount
            )
            itemView.findViewById<NomNomTextView>(R.id.sectionDisclaimer)!!.visibility = View.VISIBLE
        } else {
            // The text is cleared as well as hidden, so a reused header view keeps nothing from an
            // earlier category.
            itemView.findViewById<NomNomTextView>(R.id.sectionDisclaimer)!!.text = ""
            itemView.findViewById<NomNomTextView>(R.id.sectionDisclaimer)!!.visibility = View.GONE
        }
    }
}
