/*
 * Holds one tender's amount, tip and billing details, and serialises them with toJson into an
 * entry of PaymentOrderRequest's billingaccounts array.
 */
package com.seltatix.olosdk.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * One payment of a basket paid with several billing methods.
 * */
public class TenderRequest {
    public double amount;
    public double tip;
    public String billingMethod;
    public long billingAccountId;
    public long billingSchemeId;
    public List<NameValuePair> billingFields;
    public String cardNumber;
    public String cvv;
    public int expiryMonth;
    public int expiryYear;
    public String zip;
    public boolean saveOnFile;
    public String streetAddress;
    public String streetAddress2;
    public String city;

    public TenderRequest(double amount) {
        this.amount = amount;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("billingmethod", billingMethod);
        // amount and tipportion are always written, even when they are 0.
        result.put("amount", amount);
        result.put("tipportion", tip);
        // An id of 0 counts as unset and is left out. The same holds for billingschemeid below.
        if (billingAccountId != 0) {
            result.put("billingaccountid", billingAccountId);
        }
        if (billingSchemeId != 0) {
            result.put("billingschemeid", billingSchemeId);
        }
        // billingfields is written only when the list is non-null. An empty list still gives an
        // empty array.
        if (billingFields != null) {
            JSONArray fields = new JSONArray();
            for (NameValuePair field : billingFields) {
                fields.put(field.toJson());
            }
            result.put("billingfields", fields);
        }
        // Card, cvv, zip and address fields use putOpt, so any that are null are left out.
        result.putOpt("cardnumber", cardNumber);
        result.putOpt("cvv", cvv);
        // A month of 0 means no expiry was given. When a month is set, the year is written with it
        // even if the year is 0.
        if (expiryMonth != 0) {
            result.put("expirymonth", expiryMonth);
            result.put("expiryyear", expiryYear);
        }
        result.putOpt("zip", zip);
        // saveonfile is always sent as the string "true" or "false", not as a JSON boolean.
        result.put("saveonfile", Boolean.toString(saveOnFile));
        result.putOpt("streetaddress", streetAddress);
        result.putOpt("streetaddress2", streetAddress2);
        result.putOpt("city", city);
        return result;
    }
}
