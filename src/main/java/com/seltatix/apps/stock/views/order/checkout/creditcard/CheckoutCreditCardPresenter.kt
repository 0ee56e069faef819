/*
 * Holds the credit card screen's logic. populateView picks edit or add mode from the view's card
 * and shows the save-on-file box only to logged-in users. saveCard validates the Stripe card and
 * the zip code, builds a CreditCard and passes it back through the view. Each validation helper
 * reports its own error to the view, and every callback goes through mView, which is null while
 * detached.
 */
package com.seltatix.apps.stock.views.order.checkout.creditcard

import android.app.Activity
import com.stripe.android.model.Card
import com.seltatix.NomNomCoreSDK.Models.CreditCard
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.views.common.BasePresenter

class CheckoutCreditCardPresenter() : BasePresenter<CheckoutCreditCardView>() {
    fun populateView() {

        val card = mView?.getCreditCard()

        if (card != null) {
            mView?.showCard(card)
        } else {
            mView?.showAddTitle()
        }

        mView?.let { view ->
            if (canSaveOnFile()) {
                view.showSaveOnFile()
            } else {
                view.hideSaveOnFile()
            }
        }
    }

    fun saveCard(creditCard: Card?, zipCode: String, saveOnFile: Boolean) {
        // Because `&&` short-circuits, a null card shows only the card error; the zip code is
        // checked only once a card exists.
        if (hasCard(creditCard) && isZipValid(zipCode)) {

            val card = CreditCard().apply {
                cardnumber = getCardNumber(creditCard)
                cardType = getCardType(creditCard)
                cvv = getCvc(creditCard)
                this.zip = zipCode
                this.saveOnFile = saveOnFile
                // Last four digits of the card number
                cardSuffix = getCardNumber(creditCard).substring(cardnumber.length - 4, cardnumber.length)
                expirymonth = getExpiryMonth(creditCard)
                expiryyear = getExpiryYear(creditCard)
                // Falls back to an empty description when no view is attached.
                description = mView?.describeCard(cardType, cardSuffix) ?: ""
            }

            // The index read from the view is passed back unchanged with the new card.
            mView?.returnCard(card, mView!!.getCardIndex())
        }
    }

    private fun canSaveOnFile(): Boolean {
        return NomNomApplication.isLoggedIn()
    }

    private fun hasCard(card: Card?): Boolean {
        val isValid = card != null
        if (!isValid) {
            mView?.showInvalidCardError()
        }
        return isValid
    }

    private fun isZipValid(zip: String): Boolean {
        // Only the length is checked: any five characters pass, while "123" or "123456" fail and
        // show the zip error.
        val isValid = zip.length == 5
        if (!isValid) {
            mView?.showZipError()
        }
        return isValid
    }

    private fun getCardNumber(card: Card?): String {
        // Within saveCard the card is already known to be non-null, so these null fallbacks are
        // not reached from there.
        return card?.getNumber() ?: ""
    }
    private fun getCvc(card: Card?): String {
        return card?.getCVC() ?: ""
    }
    private fun getCardType(card: Card?): String {
        // Casts the attached view to Activity to localize the brand name, which needs the view to
        // be an Activity such as CheckoutCreditCardActivity.
        return card?.let { AppUtils.localizeCardName(mView as Activity, it.getBrand()) } ?: ""
    }
    private fun getExpiryYear(card: Card?): Int {
        return card?.getExpYear() ?: -1
    }
    private fun getExpiryMonth(card: Card?): Int {
        return card?.getExpMonth() ?: -1
    }
}
