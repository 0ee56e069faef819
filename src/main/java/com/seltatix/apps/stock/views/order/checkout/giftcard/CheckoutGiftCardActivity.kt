/*
 * Collects a gift card number and PIN on a screen opened for result, showing either an empty form
 * or a card passed in through intent extras. The activity is a passive view: it attaches the
 * presenter in onStart, detaches it in onStop and forwards Save clicks to it. The presenter calls
 * back here to read the incoming card and index, to show progress or errors, and finally to call
 * finishWithCard, which returns the saved card and index under the same keys used to open the
 * screen.
 */
package com.seltatix.apps.stock.views.order.checkout.giftcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.intentExtras
import com.seltatix.nomnom.android.common.utils.DialogUtils
import org.parceler.Parcels

class CheckoutGiftCardActivity : ToolbarActivity(), CheckoutGiftCardView {

    /**
     * Created with the activity, so it outlives onStart/onStop cycles; only its view attachment
     * follows the lifecycle.
     */
    private val presenter = CheckoutGiftCardPresenter()

    override fun isCloseButtonShown() = true

    override fun getCloseDescription() =
        String.format(getString(R.string.x_close_element_ada), getString(R.string.checkoutSheetImportGiftCard))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_gift_card)
        setupSaveButton()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        // Runs after attachView so the presenter has a view from which to read the intent card and
        // fill the form.
        presenter.loadCard()
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    private fun setupSaveButton() {
        findViewById<Button>(R.id.saveButton).setOnClickListener {
            // Both values are passed as typed, without trimming; the presenter decides whether
            // they are valid.
            val cardNumber = findViewById<EditText>(R.id.cardNumber).text.toString()
            val cardPin = findViewById<EditText>(R.id.cardPin).text.toString()

            presenter.submitCard(cardNumber, cardPin)
        }
    }

    override fun showNewCard() {
        showTitle(getString(R.string.checkoutSheetImportGiftCard))
        findViewById<Button>(R.id.saveButton).text = getString(R.string.giftCardCheckoutEdit)
    }

    override fun showCard(card: StoreValueCard) {
        showTitle(getString(R.string.checkoutSheetEditGiftCard))
        findViewById<Button>(R.id.saveButton).text = getString(R.string.giftCardCheckoutEdit)
        findViewById<EditText>(R.id.cardNumber).setText(card.cardNumber)
        findViewById<EditText>(R.id.cardPin).setText(card.cardPin)
    }

    override fun getCard(): StoreValueCard? {
        // Null means a new card, and the presenter then calls showNewCard instead of showCard.
        return Parcels.unwrap<StoreValueCard>(intentExtras.getParcelable("key_gift_card"))
    }

    /**
     * Falls back to -1 when the extra is absent, which matches the navigator's default index.
     */
    override fun getCardIndex() = intentExtras.getInt("key_card_index", -1)

    override fun showProgress() {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait))
    }

    override fun hideProgress() {
        LoadingDialog.dismissLoading()
    }

    override fun showError(throwable: Throwable) {
        DialogUtils.showMessage(this, throwable.message)
    }

    override fun showCardNumberError() {
        findViewById<TextInputLayout>(R.id.cardNumberLayout).error = getString(R.string.validateNeedCardNumber)
    }

    override fun finishWithCard(card: StoreValueCard, index: Int) {
        // Uses the same extra keys the navigator writes, so the caller reads the result the way
        // this screen reads its input.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtras(Bundle().apply {
                putParcelable("key_gift_card", Parcels.wrap(card))
                putInt("key_card_index", index)
            })
        })
        finish()
    }

    companion object {
    }
}
