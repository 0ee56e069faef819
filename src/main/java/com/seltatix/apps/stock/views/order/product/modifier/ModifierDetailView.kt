/*
 * Declares what a modifier-detail screen must offer its presenter. It shows a modifier in its
 * category, with or without a ModifierSelectionListener for user edits. It also sets the title,
 * disclaimers and add-button state, and builds or redraws the modifier list.
 */
package com.seltatix.apps.stock.views.order.product.modifier

import android.content.Context

import com.seltatix.NomNomCoreSDK.Models.Disclaimer
import com.seltatix.NomNomCoreSDK.Models.ProductModifier
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory

interface ModifierDetailView {
  fun showModifier(modifier: ProductModifier, category: ProductModifierCategory)
  fun showModifierWithListener(
    modifier: ProductModifier,
    category: ProductModifierCategory,
    selectionListener: ModifierSelectionListener
  )

  fun setTitle(title: String)
  fun showDisclaimers(disclaimers: List<Disclaimer>)
  fun setAddEnabled(enabled: Boolean)
  fun setupModifierList()
  fun refreshModifierList()
  fun getContext(): Context?
}
