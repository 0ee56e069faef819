/*
 * Binds one modifier row of a RecyclerView list to a modifier category and one of its modifiers.
 * The row shows either a quantity stepper or a radio button. bind looks up the modifier's selected
 * entry in the category and copies its quantity and the category limits into fields. It then picks
 * the display mode, fills in the name and the cost and calorie text, and finally wires click
 * handlers through bindQuantityControls. The mode methods set quantityMode, and
 * bindQuantityControls reads it, so that call has to come last. Clicks change selectedQuantity and
 * report to the ModifierSelectionListener without touching the row's views; quantity text, check
 * state and background are set only during bind.
 */
package com.seltatix.apps.stock.views.order.product.modifieritem

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView

import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.views.order.product.modifier.ModifierSelectionListener
import com.seltatix.nomnom.android.common.ViewAccessibility
import com.seltatix.nomnom.android.common.views.NomNomTextView

class ModifierViewHolder3(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set by showQuantityMode or bindRadioSelection; bindQuantityControls reads it to choose
     * between stepper buttons and a clickable row.
     */
    private var quantityMode = false
    /**
     * Starts as the selected entry's quantity, or 0 when unselected, and is changed in place by
     * the stepper handlers.
     */
    var selectedQuantity = 0
    private var initialQuantity = 0
    /**
     * Taken from the category's maxChoiceQuantity and used as the ceiling for the increase button.
     */
    private var maxQuantity = 0
    private var maxAggregateQuantity = 0
    private val modifierContainer: RelativeLayout = itemView.findViewById(com.olo.bostonmarket.R.id.modifierContainer)
    private val nameView: TextView = itemView.findViewById(com.olo.bostonmarket.R.id.productModifierName)
    private val costView: TextView = itemView.findViewById(R.id.productModifierCost)
    private val quantityView: TextView = itemView.findViewById(com.olo.bostonmarket.R.id.modifierQuantity)
    private val compactContainer: RelativeLayout = itemView.findViewById(R.id.compactContainer)
    private val quantityContainer: View = itemView.findViewById(R.id.quantityContainer)
    private val selectionContainer: View = itemView.findViewById<View>(R.id.selectionContainer) as ViewGroup
    private val radioButton: AppCompatRadioButton = itemView.findViewById(R.id.radioButton)
    /**
     * Both lateinit fields are assigned in bind before any handler is attached, so the click
     * lambdas can read them safely; reading them before the first bind throws.
     */
    lateinit var modifier: ProductModifier
    lateinit var category: ProductModifierCategory

    fun bind(
        productModifierCategory: ProductModifierCategory,
        productModifier: ProductModifier,
        parentModifier: ProductModifier?,
        baseOnClickListener: ModifierSelectionListener
    ) {

        // A null result means this modifier is not selected in the category. It drives the
        // background, the starting quantity and whether the decrease button and count are shown.
        val selected: ProductModifierSelected? = productModifierCategory.getSelectedModifierWithId(productModifier.modifierId)

        if (selected == null) {
            compactContainer.setBackgroundResource(R.drawable.background_layout)
        } else {
            compactContainer.setBackgroundResource(R.drawable.backround_layout_selected)
        }

        this.category = productModifierCategory
        this.modifier = productModifier
        // For example, a selected entry with quantity 2 starts the row at 2, while an unselected
        // modifier starts at 0.
        selectedQuantity = if (selected != null) 0 + selected.quantity else 0
        initialQuantity = 0
        maxQuantity = productModifierCategory.maxChoiceQuantity
        maxAggregateQuantity = productModifierCategory.maxAggregateQuantity

        val supportsQuantities: Boolean = productModifierCategory.supportsChoiceQuantities

        // Categories with choice quantities get the stepper; every other category shows the radio
        // button.
        if (supportsQuantities) {
            showQuantityMode(selected != null)
        } else if ((productModifierCategory.maxSelects == 1 && productModifierCategory.modifiers.size > 1) || productModifierCategory.isMandatory) {
            bindRadioSelection()
        } else {
            bindRadioSelection()
        }

        nameView.text = productModifier.name

        // The cost is multiplied by the current quantity before formatting, so a unit cost of 1.50
        // at quantity 2 is shown as 3.00.
        val calories = AppUtils.formatProductInfo(itemView.context,
            scaleCostByQuantity(
                modifier.cost),
            modifier.baseCalories,
            modifier.maxCalories,
            "")

        // An empty formatted string hides the cost line entirely rather than leaving a blank view.
        if (calories.isEmpty()) {
            costView.visibility = View.GONE
        } else {
            costView.visibility = View.VISIBLE
            costView.text = calories
        }

        bindQuantityControls(baseOnClickListener, parentModifier)
    }

    fun bindQuantityControls(
        baseOnClickListener: ModifierSelectionListener,
        parentModifier: ProductModifier?
    ) {
        // In quantity mode the row itself is not clickable, and only the stepper buttons respond.
        if (quantityMode) {
            setContainerClickListener(false)
            itemView.findViewById<ImageButton>(R.id.decreaseQuantity)
                .setOnClickListener{
                    // Reaching 0 is reported through onModifierSelected instead of as a delta.
                    // Otherwise a nested row reports -1 with its parent to
                    // onNestedModifierSelected, and a top-level row reports -1 to
                    // onQuantityChanged.
                    if (selectedQuantity >= 0) {
                        --selectedQuantity
                        if (selectedQuantity == 0) {
                            baseOnClickListener.onModifierSelected(modifier, category)
                        } else if (parentModifier != null) {
                            baseOnClickListener.onNestedModifierSelected(
                                parentModifier, category, modifier, -1
                            )
                        } else {
                            baseOnClickListener.onQuantityChanged(modifier, category, -1)
                        }
                    }
                }
            itemView.findViewById<ImageButton>(R.id.increaseQuantity)
                .setOnClickListener{
                    // The increase only counts while the new total stays within maxQuantity. With
                    // a maximum of 3 and a count of 3, a tap does nothing.
                    if (selectedQuantity + 1 <= maxQuantity) {
                        ++selectedQuantity
                        if (parentModifier != null) {
                            baseOnClickListener.onNestedModifierSelected(
                                parentModifier, category, modifier, 1
                            )
                        } else {
                            baseOnClickListener.onQuantityChanged(modifier, category, 1)
                        }
                    }
                }
        } else {
            // In radio mode the whole row is the tap target. Nested rows report onModifierChanged
            // and top-level rows report onModifierSelected.
            setContainerClickListener(true) {
                if (parentModifier != null) {
                    baseOnClickListener.onModifierChanged(modifier, category)
                } else {
                    baseOnClickListener.onModifierSelected(modifier, category)
                }
            }
        }
    }

    /**
     * Clickable and focusable are toggled together, and a null onClick clears any listener left
     * from an earlier binding of this recycled holder.
     */
    private fun setContainerClickListener(clickable: Boolean, onClick: ((View) -> Unit)? = null) {
        modifierContainer.isClickable = clickable
        modifierContainer.isFocusable = clickable
        modifierContainer.findViewById<RelativeLayout>(R.id.modifierContainer)
            .setOnClickListener(onClick?.let { FunctionClickListener(it) })
    }

    /**
     * The show flag means the modifier is currently selected. The increase button is always
     * available, but the decrease button and the count appear only for a selected modifier.
     */
    private fun showQuantityMode(show: Boolean) {
        quantityContainer.visibility = View.VISIBLE
        radioButton.visibility = View.GONE
        quantityView.text = selectedQuantity.toString()
        quantityMode = true

        if (!show) {
            itemView.findViewById<ImageButton>(R.id.decreaseQuantity).visibility = View.GONE
            itemView.findViewById<NomNomTextView>(R.id.modifierQuantity).visibility = View.GONE
        } else {
            itemView.findViewById<ImageButton>(R.id.decreaseQuantity).visibility = View.VISIBLE
            itemView.findViewById<NomNomTextView>(R.id.modifierQuantity).visibility = View.VISIBLE
        }

        // These accessibility descriptions use modifier.name, which bind assigns before it calls
        // this method.
        ViewAccessibility.setFormattedContentDescription(
            itemView.context,
            itemView.findViewById<ImageButton>(R.id.decreaseQuantity),
            R.string.view_info_accessibility_decrease_quantity_modifiers,
            modifier.name
        )
        ViewAccessibility.setFormattedContentDescription(
            itemView.context,
            itemView.findViewById<ImageButton>(R.id.increaseQuantity),
            R.string.view_info_accessibility_increase_quantity_modifiers,
            modifier.name
        )
    }

    private fun bindRadioSelection() {
        quantityContainer.visibility = View.GONE
        radioButton.visibility = View.VISIBLE
        // The radio is checked exactly when the bound quantity is above 0.
        val isSelected = selectedQuantity > 0
        radioButton.isChecked = isSelected
        quantityMode = false
        announceSelection(isSelected)
    }

    private fun scaleCostByQuantity(cost: Double): Double {
        // A quantity of 0 falls back to the unit cost, so an unselected row still shows the price
        // of one.
        return if (selectedQuantity == 0) cost else cost * selectedQuantity.toDouble()
    }

    private fun announceSelection(selected: Boolean) {
        // The selection container and the row container get the same selected or not-selected
        // description, and the radio button is labeled with the modifier name.
        ViewAccessibility.setContentDescriptionRes(
            itemView.context,
            selectionContainer,
            if (selected) R.string.message_info_accessibility_modifier_is_selected else R.string.message_info_accessibility_modifier_is_not_selected
        )
        ViewAccessibility.setContentDescriptionRes(
            itemView.context,
            modifierContainer,
            if (!selected) R.string.message_info_accessibility_modifier_is_not_selected else R.string.message_info_accessibility_modifier_is_selected
        )
        ViewAccessibility.setContentDescription(radioButton, modifier.name)
    }
}
