/*
 * Binds one modifier option row within a category. It shows a title-cased name, an optional cost
 * and calories line, and a selected or unselected look. The look depends on whether the category
 * holds a selected modifier with this modifier's id. When selected, a nested vertical list of the
 * modifier's selections, an edit label, a smaller header style and a selected background appear;
 * otherwise the caret shows. Tapping the category container only reports the modifier and category
 * to the ModifierSelectionListener, so any change in selection and the later rebind come from that
 * listener.
 */
package com.seltatix.apps.stock.views.order.product.modifieritem

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.views.order.product.adapter.SelectedModifierAdapter
import com.seltatix.apps.stock.views.order.product.modifier.ModifierSelectionListener
import com.seltatix.nomnom.android.common.decorations.VerticalSpacingItemDecoration
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.android.common.utils.HtmlTextUtils
import com.seltatix.nomnom.android.common.views.NomNomImageView
import com.seltatix.nomnom.android.common.views.NomNomTextView

class ModifierViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val selectionAdapter = SelectedModifierAdapter()

    init {
        // The layout manager, decoration and adapter are set once per holder in init, so repeated
        // binds do not add decorations again.
        itemView.findViewById<RecyclerView>(R.id.selectionsRecycler).layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
        itemView.findViewById<RecyclerView>(R.id.selectionsRecycler).addItemDecoration(
            VerticalSpacingItemDecoration(
                ActivityHelper.dpToPx(0),
                ActivityHelper.dpToPx(0)
            )
        )
        itemView.findViewById<RecyclerView>(R.id.selectionsRecycler).adapter = selectionAdapter

    }


    fun bind(
        modifier: ProductModifier,
        category: ProductModifierCategory,
        baseOnClickListener: ModifierSelectionListener
    ) {
        itemView.findViewById<NomNomTextView>(R.id.categoryNameTextView).text = HtmlTextUtils.toTitleCase(modifier.name)
        // The cost and calorie fields are combined into one display string; the last argument is
        // passed as an empty string.
        val driveraData = AppUtils.formatProductInfo(
            itemView.context,
            modifier.cost,
            modifier.baseCalories,
            modifier.maxCalories, ""
        )
        // TextUtils.isEmpty treats both null and "" as empty, and either result hides the line
        // rather than leaving a blank row.
        if (!TextUtils.isEmpty(driveraData)) {
            itemView.findViewById<NomNomTextView>(R.id.caloriesAndCost).visibility = View.VISIBLE
            itemView.findViewById<NomNomTextView>(R.id.caloriesAndCost).text = driveraData
        } else {
            itemView.findViewById<NomNomTextView>(R.id.caloriesAndCost).visibility = View.GONE
        }
        // The lookup is by modifierId within the category; a null result means this option is not
        // selected.
        val selectedChild = category.getSelectedModifierWithId(modifier.modifierId)
        val isItemSelected = selectedChild != null
        if (isItemSelected) {
            itemView.findViewById<RelativeLayout>(R.id.selectionsLayout).visibility = View.VISIBLE
            itemView.findViewById<NomNomImageView>(R.id.caretImageNested).visibility = View.GONE
            itemView.findViewById<NomNomTextView>(R.id.editText).visibility = View.VISIBLE
            // The nested list is refreshed only on the selected path. The unselected path hides
            // the layout without clearing the adapter.
            selectionAdapter.setModifier(modifier)
            selectionAdapter.notifyDataSetChanged()
            // Both branches set visibility, text style and background explicitly, so a reused
            // holder never keeps the other state's look.
            itemView.findViewById<NomNomTextView>(R.id.categoryNameTextView).setTextAppearance(
                itemView.context,
                R.style.H6_Small
            )
            itemView.setBackgroundResource(R.drawable.backround_layout_selected)
        } else {
            itemView.findViewById<RelativeLayout>(R.id.selectionsLayout).visibility = View.GONE
            itemView.findViewById<NomNomTextView>(R.id.editText).visibility = View.GONE
            itemView.findViewById<NomNomImageView>(R.id.caretImageNested).visibility = View.VISIBLE
            itemView.findViewById<NomNomTextView>(R.id.categoryNameTextView).setTextAppearance(itemView.context, R.style.H6)
            itemView.setBackgroundResource(R.drawable.background_layout)
        }
        // A new listener is built on every bind, capturing the modifier and category now bound. It
        // replaces the previous one, so a tap always refers to the current item.
        val viewClickListener = View.OnClickListener {
            baseOnClickListener.onModifierChanged(modifier, category)
        }
        itemView.findViewById<RelativeLayout>(R.id.categoryContainer).setOnClickListener(viewClickListener)
        setAccessibilityState(modifier.name, isItemSelected)

    }

    private fun setAccessibilityState(name: String, selected: Boolean) {
        val stateDescription = if (selected) {
            itemView.context.getString(R.string.message_info_accessibility_modifier_is_selected)
        } else {
            itemView.context.getString(R.string.message_info_accessibility_modifier_is_not_selected)
        }
    }
}
