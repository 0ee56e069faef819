/*
 * Opens the credit card screen for a result, passing the card to edit (null to add) and its index
 * under the keys the activity reads and returns. The request code identifies the result when it
 * comes back.
 */
package com.seltatix.apps.stock.views.order.checkout.creditcard

import android.app.Activity
import android.os.Bundle
import com.seltatix.NomNomCoreSDK.Models.CreditCard
import com.seltatix.apps.stock.utils.createIntent
import org.parceler.Parcels

/**
 * The defaults, null and -1, open the screen in add mode.
 */
fun launch(from: Activity, creditCard: CreditCard? = null, cardIndex: Int = -1) {
    val intent = createIntent(from, CheckoutCreditCardActivity::class.java)

    val extras = Bundle()
    extras.putParcelable(KEY_CREDIT_CARD, Parcels.wrap(creditCard))
    extras.putInt(KEY_CARD_INDEX, cardIndex)
    intent.putExtras(extras)

    from.startActivityForResult(intent, REQUEST_CODE_CHECKOUT_CREDIT_CARD)
}

const val REQUEST_CODE_CHECKOUT_CREDIT_CARD = 7071
const val KEY_CREDIT_CARD = "key_credit_card"
const val KEY_CARD_INDEX = "key_card_index"
