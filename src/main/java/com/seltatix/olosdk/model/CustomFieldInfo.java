/*
 * Reads one custom field definition from JSON; each of the four lowercase keys must be present, or
 * the constructor throws JSONException.
 */
package com.seltatix.olosdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFieldInfo {
    public long id;
    public boolean isRequired;
    public String label;
    public int maxLength;

    public CustomFieldInfo(JSONObject json) throws JSONException {
        id = json.getLong("id");
        isRequired = json.getBoolean("isrequired");
        label = json.getString("label");
        maxLength = json.getInt("maxlength");
    }
}
