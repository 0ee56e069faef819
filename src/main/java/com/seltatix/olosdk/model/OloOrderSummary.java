/*
 * Reads only the required id of an order reply; a missing id throws JSONException.
 */
package com.seltatix.olosdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OloOrderSummary {
    public String id;

    public OloOrderSummary(JSONObject json) throws JSONException {
        id = json.getString("id");
    }
}
