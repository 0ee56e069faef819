/*
 * Holds the fields of an order submission and writes them as a flat JSON object whose keys are the
 * lower-cased field names. Most optional values go through putOpt, so a null field leaves its key
 * out entirely.
 */
package com.seltatix.olosdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Submits a basket paid with one billing method.
 * */
public class BasketOrderRequest {
    public String userType;
    public String authToken;
    public String firstName;
    public String lastName;
    public String emailAddress;
    public String reference;
    public String billingMethod;
    public long billingAccountId;
    public String cardNumber;
    public String cvv;
    public int expiryMonth;
    public int expiryYear;
    public String zip;
    public String streetAddress;
    public String streetAddress2;
    public String city;
    public String state;
    public String saveOnFile;

    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("usertype", userType);
        result.putOpt("authtoken", authToken);
        result.putOpt("firstname", firstName);
        result.putOpt("lastname", lastName);
        result.putOpt("emailaddress", emailAddress);
        result.putOpt("reference", reference);
        result.putOpt("billingmethod", billingMethod);
        // Zero stands for no saved account, so the key is sent only for a non-zero account id.
        if (billingAccountId != 0) {
            result.put("billingaccountid", billingAccountId);
        }
        result.putOpt("cardnumber", cardNumber);
        result.putOpt("cvv", cvv);
        // The month decides for both keys: with a month of 0, neither expiry key is written, and
        // the year is never checked on its own.
        if (expiryMonth != 0) {
            result.put("expirymonth", expiryMonth);
            result.put("expiryyear", expiryYear);
        }
        result.putOpt("zip", zip);
        result.putOpt("streetaddress", streetAddress);
        result.putOpt("streetaddress2", streetAddress2);
        result.putOpt("city", city);
        result.putOpt("state", state);
        // The key is always present; when unset it is sent as the string "false", not as a JSON
        // boolean.
        result.put("saveonfile", saveOnFile != null ? saveOnFile : "false");
        return result;
    }
}
