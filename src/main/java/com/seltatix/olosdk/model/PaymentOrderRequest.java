/*
 * Builds the JSON body for a basket paid with several tenders. toJson always writes usertype, adds
 * the optional user fields only when they are non-null (putOpt skips nulls), and nests each
 * TenderRequest's own JSON under billingaccounts.
 */
package com.seltatix.olosdk.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Submits a basket paid with several billing methods (tenders).
 * */
public class PaymentOrderRequest {
    public String userType;
    public String authToken;
    public String firstName;
    public String lastName;
    public String emailAddress;
    public String reference;
    public List<TenderRequest> tenders;

    public PaymentOrderRequest(String userType) {
        this.userType = userType;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("usertype", userType);
        result.putOpt("authtoken", authToken);
        result.putOpt("firstname", firstName);
        result.putOpt("lastname", lastName);
        result.putOpt("emailaddress", emailAddress);
        result.putOpt("reference", reference);
        // billingaccounts is always written. It is an empty array when tenders is null or empty.
        JSONArray accounts = new JSONArray();
        if (tenders != null) {
            for (TenderRequest tender : tenders) {
                accounts.put(tender.toJson());
            }
        }
        result.put("billingaccounts", accounts);
        return result;
    }
}
