/*
 * Callbacks a modifier view raises as the user edits. They cover choosing a modifier, asking to
 * show a modifier in its category, changing a quantity, and picking a nested modifier with an Int
 * selection. Each callback carries the modifier and its category.
 */
package com.seltatix.apps.stock.views.order.product.modifier

import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory

interface ModifierSelectionListener {
    fun onModifierSelected(
        modifier: ProductModifier,
        modifierCategory: ProductModifierCategory
    )

    fun onModifierChanged(
        modifier: ProductModifier,
        modifierCategory: ProductModifierCategory
    )

    fun onQuantityChanged(
        modifier: ProductModifier,
        modifierCategory: ProductModifierCategory,
        quantity: Int
    )

    fun onNestedModifierSelected(
        modifier: ProductModifier,
        modifierCategory: ProductModifierCategory,
        nestedModifier: ProductModifier,
        selection: Int
    )
}
