/*
 * Serializes one selected choice, with its quantity and custom field values, into the JSON shape
 * held by a basket product's choices array.
 */
package com.seltatix.olosdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * A chosen option of a basket product.
 * */
public class ModifierRequest {
    public long choiceId;
    public int quantity;
    public CustomFieldValue[] customFields;

    public ModifierRequest(long choiceId, int quantity, CustomFieldValue[] customFields) {
        this.choiceId = choiceId;
        this.quantity = quantity;
        this.customFields = customFields;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("choiceid", choiceId);
        result.put("quantity", quantity);
        JSONArray fields = new JSONArray();
        // A null customFields still produces an empty customfields array, so the key is always
        // present.
        if (customFields != null) {
            for (CustomFieldValue field : customFields) {
                fields.put(field.toJson());
            }
        }
        result.put("customfields", fields);
        return result;
    }
}
