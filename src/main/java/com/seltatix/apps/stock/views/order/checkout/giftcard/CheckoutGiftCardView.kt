/*
 * Contract the gift card presenter drives: the view supplies the launch card and index, and it
 * renders the form, progress, errors and final result.
 */
package com.seltatix.apps.stock.views.order.checkout.giftcard

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard

interface CheckoutGiftCardView {
    fun showNewCard()
    fun showCard(card: StoreValueCard)

    fun getCard(): StoreValueCard?
    fun getCardIndex(): Int

    fun showProgress()
    fun hideProgress()

    fun showError(throwable: Throwable)
    fun showCardNumberError()

    fun finishWithCard(card: StoreValueCard, index: Int)
}
