/*
 * Numbers the two card kinds with values that match the payment adapter's gift-card and
 * credit-card row types.
 */
package com.seltatix.apps.stock.views.order.checkout;

public class PaymentTypes {

    public enum CardType {
        GiftCard(0),
        CreditCard(1);

        public final int value;

        CardType(int val) {

            value = val;

        }
    }
}
