/*
 * Drives the gift card screen: loadCard picks an empty or a prefilled form, and submitCard
 * validates the number, then shows progress and saves the card through the basket manager before
 * handing the result to the view.
 */
package com.seltatix.apps.stock.views.order.checkout.giftcard

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.apps.stock.utils.RxUtils
import com.seltatix.apps.stock.views.common.BasePresenter

class CheckoutGiftCardPresenter : BasePresenter<CheckoutGiftCardView>() {

    fun loadCard() {
        mView?.let {
            when (val card = it.getCard()) {
                null -> it.showNewCard()

                else -> it.showCard(card)
            }
        }
    }

    fun submitCard(cardNumber: String, cardPin: String) {
        // Only the length is checked, counting characters rather than digits, so 15 digits shows
        // the number error and nothing is saved.
        var isValid = cardNumber.length == 16

        if (!isValid) {
            mView?.showCardNumberError()
        }

        if (isValid) {
            val card = StoreValueCard().apply {
                this.cardNumber = cardNumber
                this.cardPin = cardPin
            }
            mView?.showProgress()
            saveCard(card)
        }
    }

    private fun saveCard(card: StoreValueCard) {
        // On success the card returned by the request goes back with the launch index; on error
        // progress is hidden and the error is shown. With no view attached, neither callback does
        // anything.
        addSubscription(RxUtils.observe(
            request = {
                BasketManager.getInstance().addStoreValueCard(card)
            },
            successCallback = { giftCard ->
                mView?.let { view ->
                    view.finishWithCard(giftCard, view.getCardIndex())
                }
            },
            errorCallback = { throwable ->
                mView?.also {
                    it.hideProgress()
                    it.showError(throwable)
                }
            }
        ))
    }
}
