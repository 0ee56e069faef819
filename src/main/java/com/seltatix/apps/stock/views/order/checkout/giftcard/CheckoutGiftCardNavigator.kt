/*
 * Opens the gift card screen for result and packs an optional card and its index into the extras
 * that the activity reads back; the index defaults to -1.
 */
package com.seltatix.apps.stock.views.order.checkout.giftcard

import android.app.Activity
import android.os.Bundle
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard
import com.seltatix.apps.stock.utils.createIntent
import org.parceler.Parcels

object CheckoutGiftCardNavigator {

    @JvmStatic
    fun start(from: Activity, card: StoreValueCard? = null, index: Int = -1) {
        val intent = createIntent(from, CheckoutGiftCardActivity::class.java)
        intent.putExtras(Bundle().apply {
            putParcelable("key_gift_card", Parcels.wrap(card))
            putInt("key_card_index", index)
        })
        // The caller receives the outcome in onActivityResult under request code 7073.
        from.startActivityForResult(intent, 7073)
    }
}
