/*
 * Drives the product screen. It keeps a ProductModel, pushes its derived values to a ProductView,
 * and turns modifier and quantity events from the view back into model changes followed by a
 * redraw. A view must be attached before setModel, which sets the view's mode, initializes
 * selections and draws. Nested selections and instruction edits set the dirty flag.
 */
package com.seltatix.apps.stock.views.order.product

import com.seltatix.NomNomCoreSDK.Models.Disclaimer
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.apps.stock.views.common.BasePresenter
import com.seltatix.apps.stock.views.ValueCallback
import com.seltatix.apps.stock.views.order.product.modifier.ModifierSelectionListener

class ProductPresenter : BasePresenter<Any?>() {

    private var view: ProductView? = null
    /**
     * Empty placeholder until setModel supplies the real model.
     */
    private var model = ProductModel()
    private var dirty = false

    override fun attachView(v: Any?) {
        // Anything other than a ProductView fails the cast.
        setView(v as ProductView)
    }

    private fun loadDisclaimers(): List<Disclaimer> {
        val basket = BasketManager.getInstance().getBasket()

        return if (basket != null) {
            // Without a basket, the screen gets an empty list instead of null.
            basket.store.getDisclaimers()
        } else ArrayList()
    }

    private val modifierListener = object : ModifierSelectionListener {
        override fun onModifierSelected(modifier: ProductModifier, category: ProductModifierCategory) {
            category.updateSelectedModifier(modifier)

            // When the chosen modifier has children and is now selected, its nested categories get
            // their defaults.
            if (modifier.hasChildren()) {
                val selChild = category.getSelectedModifierWithId(modifier.modifierId)
                if (selChild != null) {
                    for (cat in modifier.modifierCategories) {
                        cat.selectDefaultModifiersTopDown();
                    }
                }
            }

            updateView()
        }

        override fun onNestedModifierSelected(modifier: ProductModifier, nestedCategory: ProductModifierCategory, nestedModifier: ProductModifier, position: Int) {
        }

        override fun onModifierChanged(modifier: ProductModifier, category: ProductModifierCategory) {
            // Requires an attached view.
            view!!.showModifierOptions(modifier, category)
        }

        override fun onQuantityChanged(modifier: ProductModifier, category: ProductModifierCategory, quantity: Int) {
            category.updateModifierQuantity(modifier, quantity)
            updateView()
        }
    }

    private val quantityListener = object : ValueCallback<Boolean> {
        override fun accept(increment: Boolean) {
            // Events that arrive with no view attached are ignored, and the view is redrawn only
            // if the quantity actually moved.
            view?.let {
                val changed = if (increment) model.incrementQuantity() else model.decrementQuantity()
                if (changed) updateView()
            }
        }
    }

    fun updateView() {
        // Does nothing when no view is attached. Otherwise it sends the modifiers, then the
        // product summary with total, calories and required state, then the disclaimers.
        view?.let {
            val singleCategory = model.hasSingleCategory()
            val categories = model.getCategories()

            it.showModifiers(singleCategory, categories, modifierListener)

            it.showProduct(
                    model.getProduct(),
                    model.getTotalCost(),
                    model.getCalories(),
                    model.getQuantity(),
                    model.areAllRequiredSelected(),
                    quantityListener
            )

            it.showDisclaimers(loadDisclaimers())
        }
    }

    fun setModel(model: ProductModel) {
        this.model = model

        // The view must be attached here, and the mode is set before selections are initialized
        // and drawn.
        view!!.setSingleCategoryMode(model.hasSingleCategory())
        model.initializeSelections()

        updateView()
    }

    fun selectNestedModifier(parentCategory: ProductModifierCategory, parentModifier: ProductModifier) {
        dirty = true
        model.updateNestedSelection(parentCategory, parentModifier)
    }

    fun bindModel() {
        view?.let {
            // A new item calls showModel, while an existing basket line calls refreshModel.
            if (model.getBasketProduct() == null) {
                it.showModel(model)
            } else {
                it.refreshModel(model)
            }
        }
    }

    fun setInstructions(instructions: String) {
        // Only a real change marks the state dirty.
        if (model.getInstructions() != instructions) {
            model.setInstructions(instructions)
            dirty = true
        }
    }

    fun setView(view: ProductView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    fun resetState() {}
}
