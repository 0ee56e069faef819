/*
 * Screen for adding or editing a credit card during checkout, acting as the view for
 * CheckoutCreditCardPresenter. The presenter is attached and fills the fields in onStart, and is
 * detached in onStop. The save button hands the Stripe card widget's card, the zip text and the
 * save-on-file flag to the presenter. After validating them, the presenter calls returnCard, which
 * sets RESULT_OK with the card and its index and finishes the screen.
 */
package com.seltatix.apps.stock.views.order.checkout.creditcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.view.CardInputWidget
import com.seltatix.NomNomCoreSDK.Models.CreditCard
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.intentExtras
import org.parceler.Parcels

class CheckoutCreditCardActivity : ToolbarActivity(), CheckoutCreditCardView {
    companion object

    /**
     * Created once per activity instance; it reaches this view only between onStart and onStop.
     */
    private val presenter = CheckoutCreditCardPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_credit_card)
        setupSaveButton()
    }

    private fun setupSaveButton() {
        findViewById<Button>(R.id.saveButton).setOnClickListener {
            // The widget's card can be null when the entered details are incomplete or invalid;
            // the presenter then shows the invalid-card error.
            presenter.saveCard(findViewById<CardInputWidget>(R.id.cardInputWidget).card, findViewById<EditText>(R.id.zipCode).text.toString(), findViewById<CheckBox>(R.id.saveOnFileCheck).isChecked)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        // Must follow attachView, because populateView reaches the screen only through the
        // attached view.
        presenter.populateView()
    }
    override fun onStop() {
        super.onStop()
        // After this, presenter callbacks find no view and do nothing.
        presenter.detachView()
    }
    override fun getCreditCard(): CreditCard? {
        // A null card makes the presenter show the add title instead of prefilled fields.
        return Parcels.unwrap<CreditCard>(intentExtras.getParcelable(KEY_CREDIT_CARD))
    }

    override fun getCardIndex(): Int {
        // Defaults to -1 when the extra is absent, the same value the launcher uses by default.
        return intentExtras.getInt(KEY_CARD_INDEX, -1)
    }

    override fun showAddTitle() {
        showTitle(getString(R.string.checkoutSheetAddCreditCard))
    }

    /**
     * Edit mode: every field is prefilled from the card, and the title and button text switch to
     * their edit wording.
     */
    override fun showCard(card: CreditCard) {
        findViewById<CardInputWidget>(R.id.cardInputWidget).setCardNumber(card.cardnumber)
        findViewById<CardInputWidget>(R.id.cardInputWidget).setCvcCode(card.cvv)
        findViewById<CardInputWidget>(R.id.cardInputWidget).setExpiryDate(card.expirymonth, card.expiryyear)
        findViewById<EditText>(R.id.zipCode).setText(card.zip)
        findViewById<CheckBox>(R.id.saveOnFileCheck).isChecked = card.saveOnFile

        showTitle(getString(R.string.checkoutSheetEditCreditCard))
        findViewById<Button>(R.id.saveButton).text = getString(R.string.creditCardCheckoutSave)
    }

    override fun getCloseDescription(): String {
        // The add-card title is used for this description in both add and edit mode.
        return java.lang.String.format(
            getString(R.string.x_close_element_ada),
            getString(R.string.checkoutSheetAddCreditCard)
        )
    }

    override fun showZipError() {
        // The error is set on the surrounding TextInputLayout so it shows under the zip field.
        findViewById<TextInputLayout>(R.id.zipCodeLayout).error = getString(R.string.validateNeedZip)
    }

    override fun showInvalidCardError() {
        AppUtils.showErrorMessage(this, getString(R.string.creditCardInvalid))
    }

    override fun showSaveOnFile() {
        findViewById<CheckBox>(R.id.saveOnFileCheck).visibility = View.VISIBLE
    }
    override fun hideSaveOnFile() {
        findViewById<CheckBox>(R.id.saveOnFileCheck).visibility = View.GONE
    }

    /**
     * The card and index go back under the same keys the launcher uses; the index is passed back
     * unchanged from getCardIndex.
     */
    override fun returnCard(creditCard: CreditCard, index: Int) {

        AppUtils.configureSoftInput(this)
        val returnIntent = Intent()
        val extras = Bundle()
        extras.putParcelable(
            KEY_CREDIT_CARD,
            Parcels.wrap<CreditCard>(creditCard)
        )
        extras.putInt(KEY_CARD_INDEX, index)
        returnIntent.putExtras(extras)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun describeCard(cardType: String, cardSuffix: String): String {
        // For example, a card type of "Visa" and suffix "4242" are inserted into
        // creditCardDescriptionPattern.
        return String.format(getString(R.string.creditCardDescriptionPattern), cardType, cardSuffix)
    }

    override fun isCloseButtonShown(): Boolean {
        return true
    }
}
