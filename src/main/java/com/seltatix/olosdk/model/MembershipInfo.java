/*
 * Reads a membership record from JSON; id, description and membershipnumber must all be present,
 * otherwise the constructor throws JSONException.
 */
package com.seltatix.olosdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MembershipInfo {
    public long id;
    public String description;
    public String membershipNumber;

    public MembershipInfo(JSONObject json) throws JSONException {
        id = json.getLong("id");
        description = json.getString("description");
        membershipNumber = json.getString("membershipnumber");
    }
}
