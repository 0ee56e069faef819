/*
 * Fills the payment method rows for the profile screen. Credit cards keep the base binding and
 * then get a three-character suffix, their expiry month and year, and a brand icon with a matching
 * accessibility description. Any method that reaches bindUnknownPaymentMethod is cast to a billing
 * account and shown with its card suffix, its balance to two decimals and a gift card icon.
 */
package com.seltatix.apps.stock.views.profile

import com.seltatix.NomNomCoreSDK.migrations.FormatUtils
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.ViewAccessibility
import com.seltatix.nomnom.feature.paymentmethods.CreditCardPaymentMethod
import com.seltatix.nomnom.feature.paymentmethods.PaymentMethod
import com.seltatix.nomnom.feature.paymentmethods.PaymentMethodAdapter
import com.seltatix.nomnom.feature.paymentmethods.PaymentMethodListener
import com.seltatix.nomnom.model2.CardBrand

class PaymentMethodsAdapter(callback: PaymentMethodListener) : PaymentMethodAdapter(callback, true) {
    override fun getViewType(paymentMethod: PaymentMethod): Int {
        // Every method gets type 0, so how a row looks is decided in the bind methods rather than
        // by view type.
        return 0
    }

    override fun bindUnknownPaymentMethod(
        holder: PaymentMethodAdapter.PaymentMethodViewHolder,
        paymentMethod: PaymentMethod
    ) {
        // The cast throws ClassCastException for any other kind of method, so only
        // BillingAccountItem may arrive here.
        val billingAccountItem =
            paymentMethod as PaymentMethodsRepository.PaymentMethodItem.BillingAccountItem
        holder.firstLine?.text = NomNomApplication.getInstance().getString(
            R.string.endingIn,
            billingAccountItem.billingAccount.cardSuffix
        )
        holder.secondLine?.text = holder.itemView.context.getString(
            R.string.giftCardAmount,
            FormatUtils.formatWithDecimals(
                billingAccountItem.billingAccount.balance, 2
            )
        )
        holder.icon?.setImageResource(R.drawable.gift_card_icon)
    }

    override fun bindCreditCard(
        holder: PaymentMethodAdapter.PaymentMethodViewHolder,
        paymentMethod: CreditCardPaymentMethod
    ) {
        // The base binding runs first, so the lines and icon set below overwrite whatever it put
        // there.
        super.bindCreditCard(holder, paymentMethod)
        val paymentMethodItem =
            paymentMethod as PaymentMethodsRepository.PaymentMethodItem.CreditCardItem
        // Shows the last three characters of the label (see getLastThreeDigits), not cardSuffix as
        // billing accounts do.
        holder.firstLine?.text = NomNomApplication.getInstance().getString(
            R.string.endingIn,
            getLastThreeDigits(paymentMethod)
        )
        val expiry = paymentMethod.expiry
        holder.secondLine?.text =
            holder.itemView.context.getString(
                R.string.credit_card_expires,
                expiry.getMonthOfYear(),
                expiry.getYear()
            )
        // The brand is read from the item's creditCard. A brand outside the four checked below
        // keeps the Visa icon and Visa description set as defaults.
        val cardBrand = paymentMethodItem.creditCard.secret
        var resourceId = R.drawable.creditcard_visa
        var descriptionId = R.string.view_info_accessibility_image_text_credit_card_visa
        if (cardBrand == CardBrand.VISA) {
            resourceId = R.drawable.creditcard_visa
            descriptionId = R.string.view_info_accessibility_image_text_credit_card_visa
        } else if (cardBrand == CardBrand.MASTER) {
            resourceId = R.drawable.creditcard_mastercard
            descriptionId = R.string.view_info_accessibility_image_text_credit_card_mastercard
        } else if (cardBrand == CardBrand.AMEX) {
            resourceId = R.drawable.creditcard_amex
            descriptionId = R.string.view_info_accessibility_image_text_credit_card_amex
        } else if (cardBrand == CardBrand.DISCOVER) {
            resourceId = R.drawable.creditcard_discover
            descriptionId = R.string.view_info_accessibility_image_text_credit_card_discover
        }
        // If the row has no icon view, neither the image nor its description is set.
        holder.icon?.let { icon ->
            icon.setImageResource(resourceId)
            ViewAccessibility.setContentDescriptionRes(
                icon.context, icon,
                descriptionId
            )
        }
    }

    /**
     * Takes the label's last three characters: a label of "Card 4242" gives "242". A label of
     * three or fewer characters, such as "42", is returned whole, and a null label is treated as
     * having no text.
     */
    private fun getLastThreeDigits(paymentMethod: CreditCardPaymentMethod): String {
        val label = paymentMethod.label ?: ""
        return if (label.length > 3) label.substring(label.length - 3, label.length) else label
    }
}
