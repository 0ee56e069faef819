/*
 * Contract the product screen implements for ProductPresenter. The presenter calls
 * setSingleCategoryMode once per model, and then showModifiers, showProduct and showDisclaimers on
 * every redraw. The quantity and selection listeners passed in route user input back to the
 * presenter.
 */
package com.seltatix.apps.stock.views.order.product

import com.seltatix.NomNomCoreSDK.Models.Disclaimer
import com.seltatix.NomNomCoreSDK.Models.Product
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory
import com.seltatix.apps.stock.views.ValueCallback
import com.seltatix.apps.stock.views.order.product.modifier.ModifierSelectionListener

interface ProductView {

    fun setSingleCategoryMode(singleCategoryMode: Boolean)

    /**
     * allRequiredModifiersSelected is true only when every category has its required modifiers
     * chosen.
     */
    fun showProduct(product: Product, total: Double, calories: String, quantity: Int, allRequiredModifiersSelected: Boolean, quantityListener: ValueCallback<Boolean>)

    fun showModel(model: ProductModel)

    fun refreshModel(model: ProductModel)

    fun showModifiers(singleCategoryMode: Boolean, categories: List<ProductModifierCategory>, selectionListener: ModifierSelectionListener)

    fun showModifierOptions(modifier: ProductModifier, category: ProductModifierCategory)

    fun showDisclaimers(disclaimers: List<Disclaimer>)


}
