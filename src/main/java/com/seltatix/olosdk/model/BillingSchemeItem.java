/*
 * Parses one billing scheme, with its saved accounts, from JSON and converts it, accounts
 * included, into the core SDK's BillingScheme.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.BillingAccount;
import com.seltatix.NomNomCoreSDK.Models.BillingScheme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * A way a basket can be paid (credit card, gift card, pay in store) and the user's saved accounts of it.
 * */
public class BillingSchemeItem {
    public long id;
    public String name;
    public String type;
    public boolean requiresAddress;
    public OloBillingAccount[] accounts;

    public BillingSchemeItem(JSONObject json) throws JSONException {
        id = json.getLong("id");
        name = json.getString("name");
        type = json.getString("type");
        // A missing key gives false, since optBoolean defaults to false.
        requiresAddress = json.optBoolean("supportsfulladdressverification");
        JSONArray arr = json.optJSONArray("accounts");
        // A missing or non-array accounts value yields an empty array, so toBillingScheme can loop
        // over accounts without a null check.
        accounts = new OloBillingAccount[arr != null ? arr.length() : 0];
        for (int i = 0; i < accounts.length; i++) {
            accounts[i] = new OloBillingAccount(arr.getJSONObject(i));
        }
    }

    public BillingScheme toBillingScheme() {
        BillingScheme scheme = new BillingScheme();
        scheme.billingSchemeId = id;
        scheme.name = name;
        scheme.type = type;
        scheme.supportsfulladdressverification = requiresAddress;
        // Each OloBillingAccount is converted in the same order, so every account keeps its index.
        scheme.accounts = new BillingAccount[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            scheme.accounts[i] = accounts[i].toBillingAccount();
        }
        return scheme;
    }
}
