/*
 * Parses a modifier's availability window from JSON and hands it to the core SDK as a
 * ProductModifierAvailability. All five keys are required, and toModifierAvailability passes the
 * values positionally in the order they are declared.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.ProductModifierAvailability;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifierAvailabilityData {
    public boolean always;
    public String description;
    public String endDate;
    public boolean now;
    public String startDate;

    /**
     * A missing or mistyped key throws JSONException, which aborts the enclosing category or
     * modifier parse.
     */
    public ModifierAvailabilityData(JSONObject availabilityObj) throws JSONException {
        always = availabilityObj.getBoolean("always");
        description = availabilityObj.getString("description");
        endDate = availabilityObj.getString("enddate");
        now = availabilityObj.getBoolean("now");
        startDate = availabilityObj.getString("startdate");
    }

    public ProductModifierAvailability toModifierAvailability() {
        return new ProductModifierAvailability(
                always,
                description,
                endDate,
                now,
                startDate
        );
    }
}
