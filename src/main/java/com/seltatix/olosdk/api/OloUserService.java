/*
 * Lists and deletes the Olo user's saved billing accounts and delivery addresses, and sets the
 * default address. It reuses OloBillingAccountApi's package helpers, user for the encoded token
 * path and toAccounts for parsing, so both classes hit the same endpoints and parse them the same
 * way.
 */
package com.seltatix.olosdk.api;

import com.seltatix.olosdk.Exception.OloException;
import com.seltatix.olosdk.model.DeliveryAddress;
import com.seltatix.olosdk.model.OloBillingAccount;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * The Olo user's saved payment cards and delivery addresses.
 * */
public class OloUserService {

    public static OloBillingAccount[] getBillingAccounts(String authToken) throws IOException, JSONException, OloException {
        // Uses the same request as OloBillingAccountApi.getAllBillingAccounts, and a missing
        // "billingaccounts" key gives an empty array.
        return OloBillingAccountApi.toAccounts(ApiRequester.get(OloBillingAccountApi.user(authToken) + "/billingaccounts"));
    }

    public static void deleteBillingAccount(String authToken, long accountId) throws IOException, JSONException, OloException {
        ApiRequester.delete(OloBillingAccountApi.user(authToken) + "/billingaccounts/" + accountId);
    }

    public static DeliveryAddress[] getDeliveryAddresses(String authToken) throws IOException, JSONException, OloException {
        // The list is read from "deliveryaddresses", and a missing key gives an empty result.
        JSONArray addresses = ApiRequester.array(ApiRequester.get(OloBillingAccountApi.user(authToken) + "/userdeliveryaddresses"), "deliveryaddresses");
        DeliveryAddress[] result = new DeliveryAddress[addresses.length()];
        for (int i = 0; i < addresses.length(); i++) {
            result[i] = new DeliveryAddress(addresses.getJSONObject(i));
        }
        return result;
    }

    public static void deleteDeliveryAddress(String authToken, long addressId) throws IOException, JSONException, OloException {
        ApiRequester.delete(OloBillingAccountApi.user(authToken) + "/userdeliveryaddresses/" + addressId);
    }

    public static void setDefaultDeliveryAddress(String authToken, long addressId) throws IOException, JSONException, OloException {
        // JSONObject.put returns the object itself, so the body {"addressid":id} is built inline.
        // The answer is ignored.
        ApiRequester.put(OloBillingAccountApi.user(authToken) + "/userdeliveryaddresses/default", new JSONObject().put("addressid", addressId));
    }
}
