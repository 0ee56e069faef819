/*
 * Holds the state of one modifier-editing screen and pushes it to a ModifierDetailView. attachView
 * casts and stores the view, and bindModifier stores the modifier and category, then fills the
 * view and hands it the private selectionListener. User edits come back through that listener,
 * which updates the category, marks the presenter changed and calls refresh to redraw the list and
 * recompute the add button. Add is enabled only when every required modifier is selected, checked
 * recursively, and something has changed. After detachView clears the view, binding, refresh and
 * listener callbacks do nothing.
 */
package com.seltatix.apps.stock.views.order.product.modifier

import com.seltatix.NomNomCoreSDK.Models.Disclaimer
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.apps.stock.utils.ModifierMessages
import com.seltatix.apps.stock.views.common.BasePresenter
import com.seltatix.nomnom.android.common.utils.HtmlTextUtils

class ModifierPresenter : BasePresenter<Any>() {
    private var view: ModifierDetailView? = null
    private var category: ProductModifierCategory? = null
    private var modifier: ProductModifier? = null
    /**
     * Becomes true on any selection or quantity edit. bindModifier does not reset it, so only
     * setChanged(false) clears it.
     */
    private var changed = false
    /**
     * Passed to the view in bindModifier. Each active callback first checks view, so events that
     * arrive after detachView are dropped.
     */
    private val selectionListener: ModifierSelectionListener = object : ModifierSelectionListener {
        override fun onModifierSelected(
            newModifier: ProductModifier,
            modCategory: ProductModifierCategory
        ) {
            if (view != null) {
                modCategory!!.updateSelectedModifier(newModifier)
                setChanged(true)
                refresh()
            }
        }

        override fun onModifierChanged(
            modifier: ProductModifier,
            modifierCategory: ProductModifierCategory
        ) {
            if (view != null) {
                view!!.showModifier(modifier, modifierCategory)
            }
        }

        // Keeps at most one ProductModifierSelected per modifier, matched with equals on
        // productModifier. If a match exists, its quantity is overwritten; otherwise a new entry
        // is appended. For example, quantity 3 for an unlisted modifier adds one entry with
        // quantity 3.
        private fun setSelectedQuantity(
            modifier: ProductModifier,
            modifierCategory: ProductModifierCategory,
            quantity: Int
        ) {
            for (selectedModifier in modifierCategory!!.selectedModifiers) {
                if (selectedModifier.productModifier == modifier) {
                    selectedModifier.quantity = quantity
                    return
                }
            }
            val selectedModifier = ProductModifierSelected(modifier, quantity)
            modifierCategory.selectedModifiers.add(selectedModifier)
        }

        override fun onQuantityChanged(
            newModifier: ProductModifier,
            modCategory: ProductModifierCategory,
            quantity: Int
        ) {
            if (view != null) {
                modCategory!!.updateModifierQuantity(newModifier, quantity)
                setChanged(true)
                refresh()
                setSelectedQuantity(newModifier, modCategory, quantity)
            }
        }

        override fun onNestedModifierSelected(
            modifier: ProductModifier,
            modifierCategory: ProductModifierCategory,
            nestedModifier: ProductModifier,
            selection: Int
        ) {
        }
    }

    /**
     * The `as` cast throws ClassCastException for any object that is not a ModifierDetailView.
     */
    override fun attachView(o: Any) {
        setView(o as ModifierDetailView)
    }

    fun getCategory(): ProductModifierCategory? {
        return category
    }

    fun getModifier(): ProductModifier? {
        return modifier
    }

    fun setChanged(changed: Boolean) {
        this.changed = changed
    }

    fun isChanged(): Boolean {
        return changed
    }

    /**
     * Returns the message built for the first top-level category whose recursive required check
     * fails, or an empty string when all pass. Needs both modifier and view to be set.
     */
    val validationMessage: String
        get() {
            for (category in modifier!!.modifierCategories) {
                if (!category.areAllRequiredModifiersSelectedRecurse()) {
                    return ModifierMessages.buildValidationMessage(view!!.getContext(), category)
                }
            }
            return ""
        }

    /**
     * Reads the disclaimers of the current basket's store, or returns an empty list when
     * BasketManager has no basket.
     */
    private val disclaimers: List<Disclaimer>
        get() {
            val manager = BasketManager.getInstance()
            val basket = manager.basket
            return if (basket != null) basket.store.disclaimers else ArrayList()
        }

    /**
     * Does nothing without a view. modifier always ends up as newModifer, but category keeps the
     * first value it was given once set. A null modifier or category throws at the `!!` calls
     * below. The list is set up before the modifier and listener are shown.
     */
    fun bindModifier(
        newModifer: ProductModifier?,
        newCategory: ProductModifierCategory?
    ) {
        if (view != null) {
            if (modifier == null) modifier = newModifer
            if (category == null) category = newCategory
            modifier = newModifer
            view!!.setTitle(HtmlTextUtils.toTitleCase(modifier!!.name))
            view!!.setupModifierList()
            view!!.showModifierWithListener(modifier!!, category!!, selectionListener)
            // Enabled only when both conditions hold, so a fresh bind with changed still false
            // leaves add disabled even if everything required is preselected.
            view!!.setAddEnabled(areAllRequiredSelected() && changed)
            view!!.showDisclaimers(disclaimers)
        }
    }

    fun refresh() {
        if (view != null) {
            view!!.refreshModifierList()
            view!!.setAddEnabled(areAllRequiredSelected() && changed)
        }
    }

    /**
     * Applies newModifier to every category of the current modifier that contains its id, updating
     * direct and nested selections and setting changed. It does not call refresh, so the view is
     * not redrawn here.
     */
    fun selectModifier(newModifier: ProductModifier?) {
        for (category in modifier!!.modifierCategories) {
            if (category.findModifierById(newModifier!!.modifierId) != null) {
                category.updateSelectedModifier(newModifier)
                category.updateNestedSelections(newModifier)
                changed = true
            }
        }
    }

    /**
     * Stops at the first category that fails the recursive check. A modifier with no categories
     * counts as complete.
     */
    fun areAllRequiredSelected(): Boolean {
        for (category in modifier!!.modifierCategories) {
            if (!category.areAllRequiredModifiersSelectedRecurse()) {
                return false
            }
        }
        return true
    }

    fun setView(view: ModifierDetailView?) {
        this.view = view
    }

    /**
     * Only the view reference is dropped. The modifier, category and changed flag stay as they
     * were.
     */
    override fun detachView() {
        view = null
    }
}
