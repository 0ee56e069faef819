package com.seltatix.apps.stock.views.order.product.modifier

import com.seltatix.NomNomCoreSDK.Models.Disclaimer
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.apps.stock.utils.ModifierMessages
import com.seltatix.apps.stock.views.common.BasePresenter
import com.seltatix.nomnom.android.common.utils.HtmlTextUtils

/**
 * Holds the category being edited and pushes its state to the attached view. Every listener
 * callback does nothing while no view is attached, so input that arrives after detachView neither
 * changes the model nor sets hasChanges.
 */
class ModifierCategoryPresenter : BasePresenter<ModifierScreenView>() {

    private var view: ModifierScreenView? = null
    var model: ProductModifierCategory? = null
        private set
    private var hasChanges = false
    private var quantity = 0

    private val listener = object : ModifierSelectionListener {
        override fun onModifierSelected(item: ProductModifier, category: ProductModifierCategory) {
            if (view != null) {
                // select default modifiers throughout the nested tree
                item.modifierCategories?.forEach  { t -> t.selectDefaultModifiersTopDown() }

                // update the selected modifier
                category.updateSelectedModifier(item)

                // record change
                setHasChanges(true)

                // refresh views
                refreshView()
            }
        }

        override fun onModifierChanged(modifier: ProductModifier, category: ProductModifierCategory) {
            if (view != null) {
                view!!.showModifier(modifier, category)
            }
        }

        override fun onQuantityChanged(item: ProductModifier, category: ProductModifierCategory, quantity: Int) {
            if (view != null) {
                // update quantity
                category.updateModifierQuantity(item, quantity)

                // record change
                setHasChanges(true)

                // refresh views
                refreshView()

                // keep the selected entry's quantity in sync
                setQuantityFor(item, category, quantity)
            }
        }

        override fun onNestedModifierSelected(
            modifier: ProductModifier,
            nestedCategory: ProductModifierCategory,
            nestedModifier: ProductModifier,
            quantity: Int
        ) {
            if (view != null) {
                // update quantity
                model!!.updateNestedModifierQuantity(modifier, nestedCategory, nestedModifier, quantity)

                // record change
                setHasChanges(true)

                // refresh views
                refreshView()

                // keep the selected entry's quantity in sync
                setQuantityFor(nestedModifier, nestedCategory, quantity)
            }
        }
    }

    override fun attachView(view: ModifierScreenView) {
        this.view = view
    }

    /**
     * Bind the active category.
     */
    fun bindCategory(category: ProductModifierCategory?) {
        if (category != null) {
            // init with bound category
            if (model == null) {
                model = category
            }
            // With no view attached, the category is still stored, so a bind after attachView can
            // draw it.
            if (view == null) {
                return
            }
            // update views
            view!!.setTitle(HtmlTextUtils.toTitleCase(model!!.name))
            // bind listener
            view!!.setSelectionListener(listener)
            view!!.showCategory(model!!)

            // Check if all required are selected...
            val allowSave = model!!.areAllRequiredModifiersSelectedRecurse()
            val selectedAggregate = model!!.selectedModifierAggregate
            view!!.setAddButtonState(allowSave, selectedAggregate, model!!.maxAggregateQuantity)

            // Setting disclaimer
            view!!.showDisclaimers(storeDisclaimers)
            view!!.setCtaButtonTitle()
            // Refresh views
            refreshView()
        }
    }

    /**
     * Refresh subview views.
     */
    fun refreshView() {
        if (view != null) {
            view!!.showCategoryWithListener(model!!, quantity, listener)

            // Check if all required are selected...
            val allowSave = model!!.areAllRequiredModifiersSelectedRecurse()
            val selectedAggregate = model!!.selectedModifierAggregate
            view!!.setAddButtonState(allowSave, selectedAggregate, model!!.maxAggregateQuantity)
        }
    }

    /**
     * Update quantity for modifier...
     */
    private fun setQuantityFor(modifier: ProductModifier, category: ProductModifierCategory, quantity: Int) {
        // Updates the first entry whose productModifier equals modifier and stops. A new entry is
        // appended only when none matches, so repeated calls for the same modifier don't add
        // duplicates.
        val selectedList = category.selectedModifiers
        for (modifierSelected in selectedList) {
            if (modifierSelected.productModifier == modifier) {
                // update with new value
                modifierSelected.quantity = quantity
                return
            }
        }
        // add new selected modifier with quantity
        val modifierSelected = ProductModifierSelected(modifier, quantity)
        selectedList.add(modifierSelected)
    }

    /**
     * Notification of selection of a nested modifier (i.e. tap on the >> icon appears).
     * We mark the parent modifier as selected if it is not selected yet.
     */
    fun onModifierSelected(modifier: ProductModifier) {
        // updateSelectedModifier runs only for a parent that is not yet selected, so an existing
        // selection is left as it is.
        if (model!!.getSelectedModifierWithId(modifier.modifierId) == null) {
            // Mark parent as selected
            model!!.updateSelectedModifier(modifier)
        }

        // update child selections accordingly...
        model!!.updateNestedSelections(modifier)
        // refresh the views...
        refreshView()
        // record edit has occurred
        hasChanges = true
    }

    /**
     * Notification of a change to a nested (or child) category. We need to update the modifier tree.
     */
    fun onNestedCategoryChanged(parentModifier: ProductModifier, category: ProductModifierCategory) {
        // Set before the lookup, so the edit counts as a change even when no subcategory matches.
        hasChanges = true
        val parent = model!!.findModifierById(parentModifier.modifierId)
        if (parent.hasChildren()) {
            for (subcategory in parent.modifierCategories) {
                // Only the first subcategory equal to category receives the selections.
                if (subcategory == category) {
                    // pass the entire modifier category to the child tree
                    subcategory.updateSelections(category)
                    break
                }
            }
        }
    }

    /**
     * Throws if no category has been bound.
     */
    val isAllRequiredSelected: Boolean
        get() = model!!.areAllRequiredModifiersSelectedRecurse()

    /**
     * Gets the selection description.
     */
    val modifierDescription: String
        get() = ModifierMessages.buildValidationMessage(view!!.getContext(), model!!)

    /**
     * Falls back to an empty list when there is no basket, so showDisclaimers always gets a list.
     */
    private val storeDisclaimers: List<Disclaimer>
        get() {
            val basket = BasketManager.getInstance().basket
            return if (basket != null) basket.store.disclaimers else ArrayList()
        }

    override fun detachView() {
        this.view = null
    }

    val isChanged: Boolean
        get() {
            return hasChanges
        }

    /**
     * Public so the selection listener and callers can mark or clear pending edits.
     */
    fun setHasChanges(value: Boolean) {
        hasChanges = value
    }

}
