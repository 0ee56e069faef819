/*
 * Reads a stored-value balance check from JSON. The constructor throws if success is absent, while
 * a missing balance reads as 0 and a missing message as an empty string.
 */
package com.seltatix.olosdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class StoredValueBalanceResult {
    public boolean success;
    public double balance;
    public String message;

    public StoredValueBalanceResult(JSONObject json) throws JSONException {
        success = json.getBoolean("success");
        balance = json.optDouble("balance", 0);
        message = json.optString("message", "");
    }
}
