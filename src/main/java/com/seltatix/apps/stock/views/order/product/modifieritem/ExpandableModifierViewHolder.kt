/*
 * Shows a modifier whose first category's options appear as a horizontal tile list that the user
 * can expand and collapse. The init block wires the inner list and the click handling once. Bind
 * stores the listener, modifier and category, rebinds the tile adapter, fills the name and a
 * summary of the selected option strings, and then reapplies the current expanded state. Clicks
 * flip that state through setExpanded, which shows either the tile list or the summary or icon.
 * The expanded flag lives on the holder, so it outlasts rebinds.
 */
package com.seltatix.apps.stock.views.order.product.modifieritem

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.order.product.adapter.ModifierTileAdapter
import com.seltatix.apps.stock.views.order.product.modifier.ModifierSelectionListener
import com.seltatix.nomnom.android.common.decorations.HorizontalSpacingItemDecoration
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.android.common.views.NomNomTextView

class ExpandableModifierViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {

    private var selectionListener: ModifierSelectionListener? = null
    private var category: ProductModifierCategory? = null
    var modifier: ProductModifier? = null
    /**
     * Bind never resets this flag, so a rebind after a data change keeps the row open or closed as
     * it was.
     */
    private var expanded = false


    private val modifierAdapter = ModifierTileAdapter()
    init {
        // The holder is not returned to RecyclerView's pool for other positions. Together with the
        // held expanded flag, this lets each row keep its own open state.
        setIsRecyclable(false)

        itemView.findViewById<RecyclerView>(R.id.modifierItemRecycler)!!.layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(R.id.modifierItemRecycler)!!.adapter = modifierAdapter
        // The decoration is added here because init runs once per holder. Each addItemDecoration
        // call adds another decoration, so doing it in bind would stack them.
        itemView.findViewById<RecyclerView>(R.id.modifierItemRecycler)!!.addItemDecoration(
            HorizontalSpacingItemDecoration(
                ActivityHelper.dpToPx(0),
                ActivityHelper.dpToPx(15)
            )
        )

        // Both the row and the icon route to onClick, which tells them apart by view identity.
        itemView.setOnClickListener(this)
        itemView.findViewById<AppCompatImageView>(R.id.addRemoveImage)!!.setOnClickListener(this)
    }

    fun bind(
        modifier: ProductModifier,
        baseOnClickListener: ModifierSelectionListener,
        context: Context
    ) {
        selectionListener = baseOnClickListener
        this.modifier = modifier
        // Only the first category is used, so bind needs a non-empty modifierCategories list.
        this.category = modifier.modifierCategories[0]
        modifierAdapter.bind(modifier, category!!, baseOnClickListener)
        // The full refresh comes after adapter.bind, so the tiles redraw for the new modifier and
        // category.
        modifierAdapter.notifyDataSetChanged()

        itemView.findViewById<NomNomTextView>(R.id.productModifierName)!!.text = modifier.name
        val modifierNames = category!!.allSelectedModifierStrings
        // Selections "A" and "B" show as "A,B", with no space after the comma.
        itemView.findViewById<NomNomTextView>(R.id.selectedTextView)!!.text = TextUtils.join(",", modifierNames)
        if (!TextUtils.isEmpty(modifier.baseCalories) ||
            !TextUtils.isEmpty(modifier.maxCalories)
        ) {
            val calories = modifier.baseCalories
            val maxCalories = modifier.maxCalories
        }

        itemView.findViewById<NomNomTextView>(R.id.addsCaloriesTextView)!!.visibility = View.GONE

        // The held flag is reapplied once category is set, because setExpanded does nothing
        // without a category.
        setExpanded(expanded)
    }

    /**
     * Taps on the row and on the icon both toggle; other views reach here only if they are given
     * this listener.
     */
    override fun onClick(v: View) {
        if (v == itemView) {
            setExpanded(!expanded)
        } else if (v == itemView.findViewById<AppCompatImageView>(R.id.addRemoveImage)) {
            setExpanded(!expanded)
        }
    }

    private fun setExpanded(expand: Boolean) {
        // Before the first bind there is no category, so a click returns early and does not even
        // change the flag.
        category?: return
        expanded = expand
        if (expanded) {
            itemView.findViewById<AppCompatImageView>(R.id.addRemoveImage)!!.rotation = 45f
            itemView.findViewById<AppCompatImageView>(R.id.addRemoveImage)!!.visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.collapsedSelectionLayout)!!.visibility = View.GONE
            itemView.findViewById<RecyclerView>(R.id.modifierItemRecycler)!!.visibility = View.VISIBLE
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.addRemoveImage)!!.rotation = 0f
            itemView.findViewById<RecyclerView>(R.id.modifierItemRecycler)!!.visibility = View.GONE
            // When collapsed, a row with selections shows its summary instead of the add icon
            val selectedCount = category!!.selectedModifiers.size
            // This counts selectedModifiers, not the aggregate used in the header. For example, a
            // collapsed row with one selection hides the icon and shows the summary.
            if (selectedCount > 0) {
                itemView.findViewById<AppCompatImageView>(R.id.addRemoveImage)!!.visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.collapsedSelectionLayout)!!.visibility = View.VISIBLE
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.addRemoveImage)!!.visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.collapsedSelectionLayout)!!.visibility = View.GONE
            }
        }
    }


}
