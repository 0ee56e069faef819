/*
 * Contract between the checkout-success presenter and its screen. The presenter reads store,
 * recentOrder, basket and user, and calls the show and set methods to render content, toggle
 * loading and report errors. store and recentOrder are read without null checks, while a null
 * basket makes the presenter skip totals and pass null products.
 */
package com.seltatix.apps.stock.views.order.checkout.success

import com.seltatix.NomNomCoreSDK.Models.Basket
import com.seltatix.NomNomCoreSDK.Models.BasketProduct
import com.seltatix.NomNomCoreSDK.Models.RecentOrder
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.nomnom.model.Profile

interface CheckoutSuccessView {
    val store: Store

    val recentOrder: RecentOrder

    val basket: Basket?

    val user: Profile?

    fun showThankYouMessage(thanks: String)

    fun showOrderSummary(
        orderTitle: String,
        orderStatus: String,
        orderTime: String,
        orderTitleSub: String,
        orderDescriptionSub: String,
        orderType: String
    )

    fun showBasketProducts(products: List<BasketProduct>?)

    fun showBasketTotals(
        total: Double,
        subtotal: Double,
        salesTax: Double,
        tip: Double,
        deliveryFee: Double,
        promotions: Double
    )

    fun showLoading()

    fun hideLoading()

    fun showStoreInfo(store: Store?, address: String?)

    fun showRewardsPrompt()

    fun setLoggedIn(loggedIn: Boolean)

    fun setFavoriteChecked(checked: Boolean)

    fun setFavoriteEnabled(enabled: Boolean)

    /**
     * Invoked by the presenter about 500 ms after load, on the thread that called load.
     */
    fun onDelayedUpdate()

    fun callStorePhone(phone: String?)

    fun showError(error: Throwable?)

    fun showNoPhoneError()

    fun showNoFavorite()
}
