package com.seltatix.apps.stock.views.order.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.IntentHelper
import com.seltatix.apps.stock.views.common.FragmentHostActivity
import com.seltatix.apps.stock.views.order.checkout.creditcard.CreditCardActivity
import com.seltatix.apps.stock.views.order.checkout.giftcard.CheckoutGiftCardNavigator

class AddPaymentMethodActivity : FragmentHostActivity() {

    companion object {
        fun launch(
            from: Activity,
            allowCreditCard: Boolean,
            allowGiftCard: Boolean
        ) {
            if (allowCreditCard && allowGiftCard) {
                from.startActivityForResult(
                    IntentHelper.createIntent(from, AddPaymentMethodActivity::class.java),
                    7078
                )
            } else if (allowGiftCard) {
                CheckoutGiftCardNavigator.start(from)
            } else {
                CreditCardActivity.launch(from)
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
            CreditCardActivity.launch(this)
        }
        findViewById<RelativeLayout>(R.id.addGiftCardGroup)
            .setOnClickListener { CheckoutGiftCardNavigator.start(this) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == RESULT_OK) {
            data.putExtra("REQUEST_CODE_KEY", requestCode)
            setResult(resultCode, data)
            finish()
        }
    }

    override val isCloseButtonShown: Boolean
        get() = true
    override val closeDescription: String
        get() = String.format(
            getString(R.string.x_close_element_ada),
            getString(R.string.giftCardAddANewCard)
        )
}
