/*
 * Holds the value entered for one custom field. It is built directly or from JSON, written back
 * with the same two keys, and converted to the core SDK choice-field model.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.CustomChoiceField;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFieldValue {
    public long fieldId;
    public String value;

    public CustomFieldValue(long fieldId, String value) {
        this.fieldId = fieldId;
        this.value = value;
    }

    public CustomFieldValue(JSONObject json) throws JSONException {
        fieldId = json.getLong("fieldid");
        value = json.getString("value");
    }

    /**
     * A null value drops the value key, because put with null removes the mapping.
     */
    public JSONObject toJson()throws JSONException{
        JSONObject result = new JSONObject();
        result.put("fieldid",fieldId);
        result.put("value",value);
        return result;
    }

    public CustomChoiceField toCustomChoiceField() {
        return new CustomChoiceField(fieldId,value);
    }
}
