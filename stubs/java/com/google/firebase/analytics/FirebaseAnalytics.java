// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served:
// the members the app calls. Events are kept on the device and logged; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String VIEW_ITEM = "view_item";
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String ADD_PAYMENT_INFO = "add_payment_info";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
        public static final String PURCHASE_REFUND = "purchase_refund";
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";
        public static final String VALUE = "value";
        public static final String QUANTITY = "quantity";
        public static final String PRICE = "price";
        public static final String CURRENCY = "currency";
        public static final String COUPON = "coupon";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String TAX = "tax";
        public static final String SHIPPING = "shipping";
    }

    /**
     * The context is ignored here, while the library's getInstance reads the app's Firebase
     * configuration through it.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", name + " " + params);
    }
}
