/*
 * Parses a loyalty scheme's required id and name and, when present, its membership, which
 * otherwise stays null.
 */
package com.seltatix.olosdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OloLoyaltyScheme {
    public long id;
    public String name;
    public MembershipInfo membership;

    public OloLoyaltyScheme(JSONObject json) throws JSONException {
        id = json.getLong("id");
        name = json.getString("name");
        if (!json.isNull("membership")) {
            membership = new MembershipInfo(json.getJSONObject("membership"));
        }
    }
}
