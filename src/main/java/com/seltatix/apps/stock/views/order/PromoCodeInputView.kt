/*
 * Provides a view with a promo code text field and a single button whose label switches between
 * apply and remove. setPromoCode fills the field and relabels the button based on the code it is
 * given, and setListener passes the field's current text to a callback on each click. The layout
 * is inflated in init, so the lookups in the other methods rely on it having run first.
 */
package com.seltatix.apps.stock.views.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.ViewAccessibility
import com.seltatix.nomnom.android.common.views.NomNomButton

class PromoCodeInputView : FrameLayout {

    /**
     * Only attribute-taking constructors exist, so the view is meant to be created from layout
     * XML.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        inflate(context, R.layout.promocode_input_view_layout, this)
    }

    fun setPromoCode(promoCode: String?) {
        setPromoCodeButton(promoCode)
        val inputField = findViewById<EditText>(R.id.promocodes_input_view_input_field)
        inputField.setText(promoCode)
    }

    fun setListener(promoCodeApplyCallback: (String) -> Unit) {
        findViewById<NomNomButton>(R.id.promocodes_input_view_apply_button).setOnClickListener {
            val inputField = findViewById<EditText>(R.id.promocodes_input_view_input_field)
            // The callback gets the raw text, which may be blank, and the label does not change
            // until setPromoCode is called again.
            promoCodeApplyCallback(inputField.text.toString())
        }

    }

    private fun setPromoCodeButton(couponCode: String?) {
        val promoCodeButton =
            findViewById<NomNomButton>(R.id.promocodes_input_view_apply_button)
        // A null, empty or whitespace-only code shows the apply label with its generic
        // description.
        if (couponCode.isNullOrBlank()) {
            promoCodeButton.text = context.getString(R.string.apply)
            ViewAccessibility.setContentDescription(
                promoCodeButton,
                context.getString(R.string.promocodes_input_ada)
            )
        } else {
            // With a code present, the button reads remove and its description embeds the code
            // through String.format.
            promoCodeButton.text = context.getString(R.string.remove)
            ViewAccessibility.setContentDescription(
                promoCodeButton,
                String.format(
                    context.getString(R.string.promocodes_remove_ada),
                    couponCode
                )
            )
        }
    }
}
