/*
 * Offers a chooser between adding a credit card and adding a gift card at checkout, then hands a
 * successful result back to the screen that opened it. The companion launch uses two flags to
 * decide whether to show the chooser or go straight to one flow. The chooser's two rows start
 * those same flows. onActivityResult forwards an OK result with its request code attached, then
 * finishes.
 */
package com.seltatix.apps.stock.views.order.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.createIntent
import com.seltatix.apps.stock.views.common.FragmentHostActivity
import com.seltatix.apps.stock.views.order.checkout.creditcard.launch
import com.seltatix.apps.stock.views.order.checkout.giftcard.CheckoutGiftCardNavigator

class AddPaymentMethodActivity : FragmentHostActivity() {

    companion object {
        fun launch(
            from: Activity,
            allowCreditCard: Boolean,
            allowGiftCard: Boolean
        ) {
            // The chooser appears only when both kinds are allowed. When neither kind is allowed,
            // control still falls through to the one-argument credit card launch.
            if (allowCreditCard && allowGiftCard) {
                from.startActivityForResult(
                    createIntent(from, AddPaymentMethodActivity::class.java),
                    7078
                )
            } else if (allowGiftCard) {
                CheckoutGiftCardNavigator.start(from)
            } else {
                launch(from)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            R.layout.activity_add_payment_method
        )
        showTitle(getString(R.string.giftCardAddANewCard))
        findViewById<RelativeLayout>(R.id.addCreditCardGroup).setOnClickListener {
            launch(this)
        }
        findViewById<RelativeLayout>(R.id.addGiftCardGroup)
            .setOnClickListener { CheckoutGiftCardNavigator.start(this) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one without data, leaves the chooser open.
        if (data != null && resultCode == RESULT_OK) {
            // The code of the request being answered is stored in the extras, because the caller
            // itself receives only 7078.
            data.putExtra("REQUEST_CODE_KEY", requestCode)
            setResult(resultCode, data)
            finish()
        }
    }

    override fun isCloseButtonShown(): Boolean =
        true
    override fun getCloseDescription(): String =
        String.format(
            getString(R.string.x_close_element_ada),
            getString(R.string.giftCardAddANewCard)
        )
}
