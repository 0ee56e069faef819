/*
 * Drives CheckoutTypeActivity and caches BasketManager's basket in the activity's basket field.
 */
package com.seltatix.apps.stock.views.order.checkout.type

import com.seltatix.NomNomCoreSDK.Models.Basket
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.apps.stock.views.common.BasePresenter

class CheckoutTypePresenter (private val checkoutTypeActivity: CheckoutTypeActivity): BasePresenter<Any?>() {
	/**
	 * Fills the field only while it is null, so later basket changes are not picked up.
	 */
	fun getBasket(): Basket? {
		if (checkoutTypeActivity.basket == null)
			checkoutTypeActivity.basket = BasketManager.getInstance().basket
		return checkoutTypeActivity.basket
	}

	/**
	 * setupViews runs first so the field is set before showBasketTabs reads it.
	 */
	fun initView() {
		checkoutTypeActivity.setupViews()
		checkoutTypeActivity.registerBasketReceiver()
		refreshTabs()
	}

	private fun refreshTabs() {
		val basket = BasketManager.getInstance().basket
		if (basket != null) {
			checkoutTypeActivity.showBasketTabs()
		}
	}
}
