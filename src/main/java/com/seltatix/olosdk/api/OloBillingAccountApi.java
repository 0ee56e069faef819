package com.seltatix.olosdk.api;

import com.seltatix.olosdk.Exception.OloException;
import com.seltatix.olosdk.model.OloBillingAccount;
import com.seltatix.olosdk.model.OloOrderSummary;
import com.seltatix.olosdk.model.RecentOrderData;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * The Olo user account calls: the account of a sign-in provider's user,
 * its orders and its saved billing accounts.
 * */
public class OloBillingAccountApi {

    // Finds or creates the Olo user of the provider's user and returns its auth token
    public static String getOrCreateAccount(String provider, String providerToken) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        body.put("provider", provider);
        body.put("providertoken", providerToken);
        // getString throws JSONException when the answer has no "authtoken".
        return ApiRequester.post("/users/getorcreate", body).getString("authtoken");
    }

    public static RecentOrderData[] getRecentOrders(String authToken) throws IOException, JSONException, OloException {
        return toOrders(ApiRequester.get(user(authToken) + "/recentorders"));
    }

    // Orders placed and not yet completed or cancelled
    public static OloOrderSummary[] getActiveOrders(String authToken) throws IOException, JSONException, OloException {
        JSONArray orders = ApiRequester.array(ApiRequester.get(user(authToken) + "/activeorders"), "orders");
        OloOrderSummary[] result = new OloOrderSummary[orders.length()];
        for (int i = 0; i < orders.length(); i++) {
            result[i] = new OloOrderSummary(orders.getJSONObject(i));
        }
        return result;
    }

    public static OloBillingAccount[] getAllBillingAccounts(String authToken) throws IOException, JSONException, OloException {
        return toAccounts(ApiRequester.get(user(authToken) + "/billingaccounts"));
    }

    public static OloBillingAccount[] getSavedBillingAccounts(String authToken) throws IOException, JSONException, OloException {
        // The same call as getAllBillingAccounts.
        return getAllBillingAccounts(authToken);
    }

    // The saved accounts that can pay for the basket
    public static OloBillingAccount[] getBasketBillingAccounts(String authToken, String basketId) throws IOException, JSONException, OloException {
        // The basket id is encoded into the query string.
        return toAccounts(ApiRequester.get(user(authToken) + "/billingaccounts?basket=" + ApiRequester.encode(basketId)));
    }

    public static void removeBillingAccount(String authToken, long accountId) throws IOException, JSONException, OloException {
        ApiRequester.delete(user(authToken) + "/billingaccounts/" + accountId);
    }

    // Takes the account off file (the card manager's removeCard is what calls it); throws unless it was on file
    public static void verifyBillingAccount(String authToken, long accountId) throws IOException, JSONException, OloException {
        removeBillingAccount(authToken, accountId);
    }

    // The pictures a gift card can be issued with
    public static JSONArray getGiftCardDesigns() throws IOException, JSONException, OloException {
        // No auth token is sent; the designs are not tied to a user.
        return ApiRequester.array(ApiRequester.get("/giftcards/designs"), "designs");
    }

    // Puts a gift card on file for the user; the account shows the card's balance
    public static OloBillingAccount addGiftCard(String authToken, String cardNumber, String pin, String description) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        body.put("cardnumber", cardNumber);
        body.put("pin", pin);
        body.put("description", description);
        return new OloBillingAccount(ApiRequester.post(user(authToken) + "/giftcards", body));
    }

    // Renames a gift card on file, gives it a design, and makes it the preferred card or not
    public static OloBillingAccount updateGiftCard(String authToken, long accountId, String description, long designId, boolean isDefault) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        body.put("description", description);
        // The design id and default flag are always sent, so every call sets all three fields.
        body.put("designid", designId);
        body.put("isdefault", isDefault);
        return new OloBillingAccount(ApiRequester.put(user(authToken) + "/billingaccounts/" + accountId, body));
    }

    // Moves the whole balance of one gift card onto another, which stays on file
    public static OloBillingAccount mergeGiftCards(String authToken, long sourceAccountId, long destinationAccountId) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        // The source card goes in the body and the destination in the path; the answer is the
        // destination account.
        body.put("accountid", sourceAccountId);
        return new OloBillingAccount(ApiRequester.post(user(authToken) + "/billingaccounts/" + destinationAccountId + "/merge", body));
    }

    // The purchases and merges made with a gift card on file
    public static JSONArray getGiftCardTransactions(String authToken, long accountId) throws IOException, JSONException, OloException {
        return ApiRequester.array(ApiRequester.get(user(authToken) + "/billingaccounts/" + accountId + "/transactions"), "transactions");
    }

    static String user(String authToken) {
        // Encodes the token into the user path segment; a null token gives "/users/".
        return "/users/" + ApiRequester.encode(authToken);
    }

    /**
     * Shared by the account calls; reads the "orders" array, empty when absent.
     */
    static RecentOrderData[] toOrders(JSONObject json) throws JSONException {
        JSONArray orders = ApiRequester.array(json, "orders");
        RecentOrderData[] result = new RecentOrderData[orders.length()];
        for (int i = 0; i < orders.length(); i++) {
            result[i] = new RecentOrderData(orders.getJSONObject(i));
        }
        return result;
    }

    /**
     * Shared with OloUserService; reads the "billingaccounts" array, empty when absent.
     */
    static OloBillingAccount[] toAccounts(JSONObject json) throws JSONException {
        JSONArray accounts = ApiRequester.array(json, "billingaccounts");
        OloBillingAccount[] result = new OloBillingAccount[accounts.length()];
        for (int i = 0; i < accounts.length(); i++) {
            result[i] = new OloBillingAccount(accounts.getJSONObject(i));
        }
        return result;
    }
}
