/*
 * Reads a vendor summary from JSON: its own id plus the vendor id and name, with all three keys
 * required.
 */
package com.seltatix.olosdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VendorSummary {
    public long id;
    public long vendorId;
    public String vendorName;

    public VendorSummary(JSONObject json) throws JSONException {
        id = json.getLong("id");
        vendorId = json.getLong("vendorid");
        vendorName = json.getString("vendorname");
    }
}
