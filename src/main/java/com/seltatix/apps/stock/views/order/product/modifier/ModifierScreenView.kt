/*
 * Declares a screen that shows a modifier or single modifier categories. A category can be shown
 * at an index together with a ModifierSelectionListener, or the listener can be set on its own.
 * The screen also sets a title, disclaimers, a call-to-action title, and an add button whose state
 * takes visibility and two Int values.
 */
package com.seltatix.apps.stock.views.order.product.modifier

import android.content.Context

import com.seltatix.NomNomCoreSDK.Models.Disclaimer
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory

interface ModifierScreenView {
    fun showModifier(
        modifier: ProductModifier,
        modifierCategory: ProductModifierCategory
    )

    fun showCategory(modifierCategory: ProductModifierCategory)
    fun showCategoryWithListener(
        category: ProductModifierCategory,
        index: Int,
        listener: ModifierSelectionListener
    )

    fun setSelectionListener(listener: ModifierSelectionListener)
    fun setTitle(s: String)
    fun showDisclaimers(disclaimers: List<Disclaimer>)
    fun setAddButtonState(visible: Boolean, enabled: Int, message: Int)
    fun setCtaButtonTitle()
    fun getContext(): Context?
}
