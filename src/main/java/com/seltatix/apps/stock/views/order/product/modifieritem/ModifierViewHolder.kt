/*
 * Binds one modifier row in a RecyclerView as a quantity stepper built on the modifier's first
 * nested category, with a name, an optional price and calorie label, and accessible plus and minus
 * buttons. bind must run first: it sets the nested category, the default and selected nested
 * modifiers and the starting quantity, which updateButtons, updatePriceLabel and the click
 * listeners then read. The buttons never change quantity themselves; they report a step to a
 * ModifierSelectionListener, passing the plus or minus nested modifier and a signed count.
 */
package com.seltatix.apps.stock.views.order.product.modifieritem

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView

import com.olo.bostonmarket.R
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.NomNomCoreSDK.Models.ProductModifierDefault
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils
import com.seltatix.apps.stock.views.order.product.modifier.ModifierSelectionListener
import com.seltatix.nomnom.android.common.ViewAccessibility

class ModifierViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val productModifierContainer: RelativeLayout =
        itemView.findViewById(R.id.modifierContainer)
    private val modifierOptionContainer: LinearLayout =
        itemView.findViewById(R.id.modifierOptionContainer)
    private val productModifierName: TextView = itemView.findViewById(R.id.productModifierName)


    private val productModifierCost: TextView = itemView.findViewById(R.id.productModifierCost)
    private val modifierQuantity: TextView = itemView.findViewById(R.id.modifierQuantity)
    /**
     * Looks up the same view id as productModifierCost, so any text updatePriceLabel writes here
     * is replaced or hidden by the cost label that bind sets afterwards.
     */
    private val modifierPriceShot: TextView = itemView.findViewById(R.id.productModifierCost)
    private val quantityContainer: View = itemView.findViewById(R.id.quantityContainer)
    private val radioButton: AppCompatRadioButton = itemView.findViewById(R.id.radioButton)
    private val addRemoveImage: AppCompatImageView = itemView.findViewById(R.id.addRemoveImage)

    lateinit var modifier: ProductModifier
    /**
     * Starts at the default nested modifier's val, or 1 when there is no default; the click
     * handlers compare it with the category limits and the default.
     */
    var quantity = 0

    lateinit var category: ProductModifierCategory
    lateinit var nestedCategory: ProductModifierCategory

    // First selected modifier of the nested category, if any
    private var selectedModifier: ProductModifierSelected? = null
    private var defaultModifier: ProductModifierDefault? = null
    /**
     * The nested modifiers sent to the listener for adding and removing shots; the click handlers
     * and updatePriceLabel dereference them with !!, so they must be set before those run.
     */
    private var plusModifier: ProductModifier? = null
    private var minusModifier: ProductModifier? = null
    fun bind(
        productModifierCategory: ProductModifierCategory,
        productModifier: ProductModifier,
        selectedModifier: ProductModifier?,
        defaultModifier: ProductModifierDefault?,
        baseOnClickListener: ModifierSelectionListener,
        context: Context
    ) {

        // The product modifier must carry at least one nested category; the first one, cast to
        // ProductModifierCategory, supplies the stepper limits and the current selection.
        nestedCategory = productModifier.modifierCategories[0] as ProductModifierCategory
        // Cleared before the lookup below because holders are reused, so a selection from a
        // previously bound row cannot carry over.
        this.selectedModifier = null
        this.defaultModifier = defaultModifier
        quantity = defaultModifier?.`val` ?: 1

        //finds the selected shots
        if (nestedCategory.selectedModifiers.size > 0) {
            this.selectedModifier =
                nestedCategory.selectedModifiers[0] as ProductModifierSelected
        }
        this.category = productModifierCategory

        this.modifier = productModifier

        // Must come after nestedCategory and quantity are assigned, since it reads both.
        updateButtons()

        // Only the shot options category, matched by name against the localized string, gets a
        // price label; this needs a non-null defaultModifier, and because quantity was just set
        // from that default, the label takes its hidden branch here.
        if (this.category.name.equals(context.getString(R.string.shot_options))) {
            updatePriceLabel(context)
        }
        // Set option label and price view if applicable

        productModifierName.text = productModifier.name

        // A positive cost such as 1.5 becomes "$" plus the cost formatted to two decimals; zero or
        // negative cost gives no price text.
        val shotPriceVariationText = if (productModifier.cost > 0) {
            "$" + FormatUtils.formatWithDecimals(productModifier.cost, 2)
        } else {
            ""
        }

        // Only modifiers that adjust the parent's calories produce text, choosing the removes or
        // adds string; every other path yields an empty string.
        val calorieText = if (productModifier.adjustsParentCalories()) {
            context.getString(
                if (!productModifier.addCaloriesToParent()) R.string.removes else R.string.adds
            ).plus("")
        } else if ((modifier.baseCalories != null &&
                    modifier.baseCalories.isNotEmpty()) ||
            (modifier.maxCalories != null && modifier.maxCalories.isNotEmpty())
        ) {
            // Calories are not shown in this label
            ""
        } else {
            ""
        }

        var costValue = ""

        if (shotPriceVariationText.isNotEmpty()) {
            costValue = shotPriceVariationText
        }

        if (calorieText.isNotEmpty()) {
            // With both parts present they are joined by a bullet, price first; calorie text alone
            // is used as is.
            costValue +=
                if (shotPriceVariationText.isNotEmpty()) " \u2022 $calorieText" else calorieText
        }

        // With neither part the label is removed from the layout rather than shown empty.
        if (costValue.isEmpty()) {
            productModifierCost.visibility = View.GONE
        } else {
            productModifierCost.visibility = View.VISIBLE
            productModifierCost.text = costValue
        }

        // Set on every bind so a reused holder's buttons act on the current row's fields.
        setOnClickListeners(baseOnClickListener)

        // Both stepper buttons get a content description formatted with the modifier name.
        ViewAccessibility.setFormattedContentDescription(
            itemView.context,
            itemView.findViewById<ImageButton>(R.id.decreaseQuantity),
            R.string.view_info_accessibility_decrease_quantity_modifiers,
            this.modifier.name
        )

        ViewAccessibility.setFormattedContentDescription(
            itemView.context,
            itemView.findViewById<ImageButton>(R.id.increaseQuantity),
            R.string.view_info_accessibility_increase_quantity_modifiers,
            this.modifier.name
        )

    }

    fun setOnClickListeners(baseOnClickListener: ModifierSelectionListener) {
        this.itemView.findViewById<View>(R.id.decreaseQuantity).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    // There must be an add shot modifier selected and it has to be above the minimum
                    if (selectedModifier != null && selectedModifier!!.productModifier == plusModifier) {
                        // With extra shots selected, a decrease withdraws one plus modifier; e.g.
                        // default 2 and quantity 4 gives 3, so -1 is sent, while quantity 3 would
                        // land on the default and nothing is sent.
                        if (quantity - 1 != defaultModifier!!.`val`) {
                            baseOnClickListener.onNestedModifierSelected(modifier, nestedCategory, plusModifier!!, -1)
                        }
                    } else if (quantity > nestedCategory.minAggregateQuantity) {
                        // Otherwise a decrease adds one minus modifier, only while quantity is
                        // above the category minimum; e.g. minimum 1 and quantity 1 sends nothing.
                        baseOnClickListener.onNestedModifierSelected(modifier, nestedCategory, minusModifier!!, 1)
                    }
                }
            })

        this.itemView.findViewById<View>(R.id.increaseQuantity).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    // There must be a remove shot modifier selected or it has to be below the maximum
                    if (selectedModifier != null && selectedModifier!!.productModifier == minusModifier) {
                        // Shot category contains a default value.   If we are below that, then we are removing shots.
                        if (quantity + 1 != defaultModifier!!.`val`) {
                            // Mirror of the decrease case: with removals selected, an increase
                            // withdraws one minus modifier unless the step would land on the
                            // default.
                            baseOnClickListener.onNestedModifierSelected(modifier, nestedCategory, minusModifier!!, -1)
                        }
                    } else if (quantity + 1 <= nestedCategory.maxAggregateQuantity) {
                        // Otherwise a plus modifier is added while the result stays within the
                        // maximum; e.g. maximum 4 and quantity 4 gives 5, so nothing is sent.
                        baseOnClickListener.onNestedModifierSelected(modifier, nestedCategory, plusModifier!!, 1)
                    }
                }
            })
    }


    /**
     * Switches the row to stepper mode by hiding the radio button and add/remove image and writing
     * the current quantity.
     */
    private fun updateButtons() {
        quantityContainer.visibility = View.VISIBLE
        radioButton.visibility = View.GONE
        addRemoveImage.visibility = View.GONE

        modifierQuantity.text = quantity.toString() + ""

        val minusButton = itemView.findViewById<ImageView>(R.id.decreaseQuantity)
        if (quantity <= nestedCategory!!.minAggregateQuantity) {
            minusButton.setBackgroundResource(R.drawable.minus_circle)
        } else {
            minusButton.setBackgroundResource(R.drawable.minus_circle)
        }

        val plusButton = itemView.findViewById<ImageView>(R.id.increaseQuantity)
        if (quantity >= nestedCategory!!.maxAggregateQuantity) {
            plusButton.setBackgroundResource(R.drawable.add_itemicon)
        } else {
            plusButton.setBackgroundResource(R.drawable.add_itemicon)
        }
    }

    /**
     * Shows the price difference from the default count as a signed amount.
     */
    private fun updatePriceLabel(context: Context) {
        var priceText = ""
        // If we are below the default, then price should be negative.
        if (quantity < defaultModifier!!.`val`) {
            // Below the default the multiplier is negative; e.g. quantity 1, default 2 and minus
            // cost 0.50 formats -1 × 0.50 as "-0.50" after the minus_dollar string.
            priceText = context.getString(R.string.minus_dollar) + String.format(
                "%.2f",
                (quantity - defaultModifier!!.`val`).toDouble() * minusModifier!!.cost
            )
        } else if (quantity > defaultModifier!!.`val`) {
            // Above the default, e.g. quantity 4, default 2 and plus cost 0.75 gives "1.50" after
            // the plus_dollar string.
            priceText = context.getString(R.string.plus_dollar) + String.format(
                "%.2f",
                (quantity - defaultModifier!!.`val`).toDouble() * plusModifier!!.cost
            )
        }

        // At exactly the default count there is no difference to show, so the label is hidden.
        if (quantity != defaultModifier!!.`val`) {
            modifierPriceShot.text = priceText
            modifierPriceShot.visibility = View.VISIBLE
        } else {
            modifierPriceShot.visibility = View.GONE
        }
    }
}
