/*
 * Contract for the checkout credit card screen: it supplies the edited card and its index, shows
 * the title, card, errors and save-on-file choice, and returns the card with its index.
 */
package com.seltatix.apps.stock.views.order.checkout.creditcard

import com.seltatix.NomNomCoreSDK.Models.CreditCard

interface CheckoutCreditCardView {
    fun getCreditCard(): CreditCard?
    fun getCardIndex(): Int

    fun showAddTitle()
    fun showCard(card: CreditCard)

    fun showZipError()
    fun showInvalidCardError()

    fun showSaveOnFile()
    fun hideSaveOnFile()

    fun returnCard(creditCard: CreditCard, index: Int)
    fun describeCard(cardType: String, cardSuffix: String): String
}
