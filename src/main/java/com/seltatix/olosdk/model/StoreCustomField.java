package com.seltatix.olosdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * A custom field a restaurant asks for on orders (e.g. the curbside vehicle).
 * */
public class StoreCustomField {
    public long id;
    public String label;
    public boolean required;
    public String validationRegex;
    public String qualificationCriteria;

    /**
     * "id" and "label" are required. A missing "required" reads as false, and a missing regex or
     * criteria reads as null.
     */
    public StoreCustomField(JSONObject json) throws JSONException {
        id = json.getLong("id");
        label = json.getString("label");
        required = json.optBoolean("required");
        validationRegex = json.optString("validationregex", null);
        qualificationCriteria = json.optString("qualificationcriteria", null);
    }
}
