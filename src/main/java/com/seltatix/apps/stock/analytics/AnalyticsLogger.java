/*
 * Sends app usage events to Firebase Analytics through one lazily created logger. Each log method
 * builds a fresh Bundle that mixes Firebase's standard Param and Event constants with custom
 * string keys. It hands the Bundle to logEvent, which passes it to the FirebaseAnalytics handle
 * captured at construction. The constructor reads NomNomApplication.getInstance(), so the first
 * getInstance or initialize call must come once that returns a usable context. Currency fields are
 * fixed to "USD".
 */
package com.seltatix.apps.stock.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.NomNomApplication;

import java.util.Date;

public class AnalyticsLogger {
    /**
     * Set by the first getInstance call and reused after that; because it is public, other code
     * can read it directly and will see null until that first call.
     */
    public static AnalyticsLogger instance;
    FirebaseAnalytics firebaseAnalytics;


    /**
     * Creates the logger on the first call and returns that same object on every later call.
     */
    public static AnalyticsLogger getInstance() {
        if (instance == null) {
            instance = new AnalyticsLogger();
        }
        return instance;
    }

    private AnalyticsLogger() {
        // FirebaseAnalytics.getInstance needs a Context, so the application object is passed and
        // the handle lives as long as this logger.
        firebaseAnalytics = FirebaseAnalytics.getInstance(NomNomApplication.getInstance());
    }

    /**
     * Calling this at startup creates the singleton early, so the Firebase handle already exists
     * when the first event is logged.
     */
    public static void initialize() {
        AnalyticsLogger.getInstance();
    }

    //MARK: - Logging Methods
    public void logEvent(String event, Bundle params) {
        // Every method below ends here, so changing this line changes how every event is sent.
        firebaseAnalytics.logEvent(event, params);
    }

    /**
     * Begin and complete both send tutorial_name "onboarding", which lets the two events be paired
     * by that value.
     */
    public void logTutorialBegin() {
        Bundle params = new Bundle();
        params.putString("tutorial_name", "onboarding");
        logEvent("tutorial_begin", params);
    }

    public void logTutorialComplete() {
        Bundle params = new Bundle();
        params.putString("tutorial_name", "onboarding");
        logEvent("tutorial_complete", params);
    }

    /**
     * Uses the same three keys as logSignUp and differs only in the event name; the method
     * argument goes under "sign_up_method" and message under "from".
     */
    public void logLogin(String userId, String method, String message) {
        Bundle params = new Bundle();
        params.putString("username", userId);
        params.putString("sign_up_method", method);
        params.putString("from", message);
        logEvent("login", params);
    }

    public void logSignUp(String userId, String method, String message) {
        Bundle params = new Bundle();
        params.putString("username", userId);
        params.putString("sign_up_method", method);
        params.putString("from", message);
        logEvent("sign_up", params);
    }

    /**
     * Duration is passed through as the caller's string, so its unit and format are whatever the
     * caller supplies.
     */
    public void logLogout(String userId, String duration) {
        Bundle params = new Bundle();
        params.putString("username", userId);
        params.putString("logged_in_duration", duration);
        logEvent("logout", params);
    }

    /**
     * Matches the type case-insensitively, so "Recent" or "RECENT" both lead to view_recent_store.
     * Any other value logs nothing, and a null type throws NullPointerException because
     * equalsIgnoreCase is called on it.
     */
    public void logViewStoreByType(String type, long storeId, String storeName) {
        if (type.equalsIgnoreCase("favorite")) {
            logViewFavoriteStore(storeId, storeName);
        } else if (type.equalsIgnoreCase("recent")) {
            logViewRecentStore(storeId, storeName);
        } else if (type.equalsIgnoreCase("nearby")) {
            logViewNearbyStore(storeId, storeName);
        }
    }

    /**
     * The three store-view methods send the same store_name and store_id keys and differ only in
     * the event name.
     */
    public void logViewFavoriteStore(long storeId, String storeName) {
        Bundle params = new Bundle();
        params.putString("store_name", storeName);
        params.putLong("store_id", storeId);
        logEvent("view_favorite_store", params);
    }

    public void logViewRecentStore(long storeId, String storeName) {
        Bundle params = new Bundle();
        params.putString("store_name", storeName);
        params.putLong("store_id", storeId);
        logEvent("view_recent_store", params);
    }

    public void logViewNearbyStore(long storeId, String storeName) {
        Bundle params = new Bundle();
        params.putString("store_name", storeName);
        params.putLong("store_id", storeId);
        logEvent("view_nearby_store", params);
    }

    /**
     * Sends the same keys as logSearch under a different event name, so nearby store searches are
     * counted apart from general searches.
     */
    public void logNearbyStoreSearch(String searchSource, String searchTerm, long resultCount) {
        Bundle params = new Bundle();
        params.putString("source", searchSource);
        params.putString("search_term", searchTerm);
        params.putLong("result_count", resultCount);
        logEvent("nearby_store_search", params);
    }

    public void logViewReward(long rewardId) {
        Bundle params = new Bundle();
        params.putLong("reward_id", rewardId);
        logEvent("view_reward", params);
    }

    /**
     * The value is an int and is sent under Firebase's VALUE key, with the currency name fixed to
     * "USD".
     */
    public void logSpendVirtualCurrency(String itemId, String itemName, int value) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "USD");
        params.putInt(FirebaseAnalytics.Param.VALUE, value);
        logEvent("spend_virtual_currency", params);
    }

    /**
     * The items that were not moved arrive as one string and are logged as given, next to the
     * numeric count of items.
     */
    public void logBasketTransfer(String notTransferredItems, String fromStoreName, String toStoreName, long itemCount) {
        Bundle params = new Bundle();
        params.putString("items_not_transferred", notTransferredItems);
        params.putString("from_store_name", fromStoreName);
        params.putString("to_store_name", toStoreName);
        params.putLong("item_count", itemCount);
        logEvent("basket_transfer", params);
    }

    public void logSearch(String searchSource, String searchTerm, long resultCount) {
        Bundle params = new Bundle();
        params.putString("source", searchSource);
        params.putString("search_term", searchTerm);
        params.putLong("result_count", resultCount);
        logEvent("search", params);
    }

    /**
     * The category id goes under a custom key, while the name uses Firebase's ITEM_CATEGORY so
     * standard item reports can group by it.
     */
    public void logViewItemList(long categoryId, String categoryName) {
        Bundle params = new Bundle();
        params.putLong("category_id", categoryId);
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, categoryName);
        logEvent("view_item_list", params);
    }

    public void logViewItem(String categoryName, String itemName, long itemId, long storeId, String
            storeName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, categoryName);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        params.putLong(FirebaseAnalytics.Param.ITEM_ID, itemId);
        params.putString("store_name", storeName);
        params.putLong("store_id", storeId);
        logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    /**
     * The price is written to both PRICE and VALUE, so value is the unit price and is not
     * multiplied by quantity. For example, quantity 3 at price 2.50 logs value 2.50.
     */
    public void logAddToCart(int quantity, String categoryName, String itemName, long itemId, long
            storeId, String storeName, double price) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, categoryName);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        params.putLong(FirebaseAnalytics.Param.ITEM_ID, itemId);
        params.putString("store_name", storeName);
        params.putLong("store_id", storeId);
        params.putInt(FirebaseAnalytics.Param.QUANTITY, quantity);
        params.putDouble(FirebaseAnalytics.Param.PRICE, price);
        params.putDouble(FirebaseAnalytics.Param.VALUE, price);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params);
    }

    public void logRewardErrorInCart(long rewardId, String errorMessage) {
        Bundle params = new Bundle();
        params.putLong("reward_id", rewardId);
        params.putString("error_message", errorMessage);
        logEvent("reward_error_in_cart", params);
    }

    public void logBeginCheckout(String items, long storeId, String storeName, long couponId, double
            subTotal, double value, double couponValue) {
        Bundle params = new Bundle();
        params.putString("items", items);
        params.putString("store_name", storeName);
        params.putLong("store_id", storeId);
        // A couponId of -1 means no reward, and reward_id is then left out of the Bundle. Any
        // other id, including 0, is logged.
        if (couponId != -1) {
            params.putLong("reward_id", couponId);
        }
        params.putDouble("sub_total", subTotal);
        // The coupon amount is sent as a double under Firebase's COUPON key, next to the separate
        // sub_total and value figures.
        params.putDouble(FirebaseAnalytics.Param.COUPON, couponValue);
        params.putDouble(FirebaseAnalytics.Param.VALUE, value);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);
    }

    public void logAddPaymentInfo(String paymentType) {
        Bundle params = new Bundle();
        params.putString("payment_type", paymentType);
        logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, params);
    }

    /**
     * Here couponId is a String and is always written, unlike logBeginCheckout, which takes a long
     * and skips -1. The paymentId becomes TRANSACTION_ID, and basketId is kept under its own
     * custom key.
     */
    public void logEcommercePurchase(String basketId, String paymentId, String items, String
            storeName, long storeId, String couponId, double subTotal, double tipAmount, double
                                             tax, double couponValue, double shipping, double value, String userId) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, paymentId);
        params.putString("basket_id", basketId);
        params.putString("items", items);
        params.putString("store_name", storeName);
        params.putLong("store_id", storeId);
        params.putString("reward_id", couponId);
        params.putDouble("sub_total", subTotal);
        params.putDouble("tip_amount", tipAmount);
        params.putDouble(FirebaseAnalytics.Param.TAX, tax);
        params.putDouble(FirebaseAnalytics.Param.COUPON, couponValue);
        params.putDouble(FirebaseAnalytics.Param.SHIPPING, shipping);
        params.putDouble(FirebaseAnalytics.Param.VALUE, value);
        params.putString("username", userId);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, params);
    }

    /**
     * The store id is a String here, unlike the long store ids taken by the other methods.
     */
    public void logDeliveryUnavailable(String location, String storeName, String storeId, String
            errorMessage) {
        Bundle params = new Bundle();
        params.putString("delivery_address", location);
        params.putString("stor_name", storeName);
        params.putString("store_id", storeId);
        params.putString("error_message", errorMessage);
        logEvent("delivery_unavailable", params);
    }

    //MARK: - ⚙️ Profile Logging Methods ⚙️
    public void logEditProfile(String username) {
        Bundle params = new Bundle();
        // Only the username is sent; which profile fields changed is not logged.
        params.putString("username", username);
        logEvent("edit_profile", params);
    }

    //MARK: - ⚙️ Card Logging Methods ⚙️

    public void logImportCard(String cardId, String userId, double currentCardTotal) {
        // The amount is the card's current total when it was imported.
        Bundle params = new Bundle();
        params.putString("card_id", cardId);
        params.putString("username", userId);
        params.putDouble("amount", currentCardTotal);
        logEvent("import_card", params);
    }

    public void logMergeCard(String oldCardId, String newCardId, String userId, double
            currentCardTotal) {
        // Both card ids are logged, so a merge can be traced from the old card to the new one
        // along with the resulting total.
        Bundle params = new Bundle();
        params.putString("source_card_id", oldCardId);
        params.putString("target_card_id", newCardId);
        params.putString("username", userId);
        params.putDouble("amount", currentCardTotal);
        logEvent("merge_card", params);
    }

    public void logTransferCard(String newCardId, String myUserId, String
            recipientUserId, double transferAmount) {
        // The sending and receiving users go under separate keys, together with the amount moved.
        Bundle params = new Bundle();
        params.putString("card_id", newCardId);
        params.putString("source_username", myUserId);
        params.putString("target_username", recipientUserId);
        params.putDouble("amount", transferAmount);
        logEvent("transfer_card", params);
    }

    //MARK: - 🌎 Network Logging Methods 🌎
    public void logPoorConnection(String screenName, String... poorConnectionAPIArray) {
        // The timestamp is taken when this method runs, not when the failures happened.
        Date date = new Date();
        // Joins the failing API names with commas, then appends two spaces and the formatted date
        // and time. For example, ("menu", "cart") gives "menu,cart  " followed by the time. With
        // no names, failures is just the two spaces and the time.
        String failures = TextUtils.join(",", poorConnectionAPIArray) + "  " + FormatUtils.formatDate(date, FormatUtils.DateStyle.DateTime);
        Bundle params = new Bundle();
        params.putString("failures", failures);
        params.putString("screen", screenName);
        logEvent("poorconnection", params);
    }

    //MARK: - 🧨 Purchase Errors Logging Methods 🧨
    public void logPurchaseRefund(int quantity, double value, String transactionId) {
        Bundle params = new Bundle();
        // The int quantity is widened to a long by putLong.
        params.putLong(FirebaseAnalytics.Param.QUANTITY, quantity);
        params.putDouble(FirebaseAnalytics.Param.VALUE, value);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
        // The transaction id lets the refund be linked to the purchase event that logged the same
        // TRANSACTION_ID.
        logEvent(FirebaseAnalytics.Event.PURCHASE_REFUND, params);
    }

    //MARK: - 🖼 Ad Logging Methods 🖼
    public void logPresentOffer(String itemId, String itemName) {
        Bundle params = new Bundle();
        // Uses Firebase's standard item keys under a custom event name, present_offer.
        params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        logEvent("present_offer", params);
    }
}
