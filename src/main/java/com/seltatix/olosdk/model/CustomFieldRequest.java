/*
 * Carries a basket custom field both ways: it is parsed from the basket JSON or built by hand,
 * sent back as an id/value pair, and copied into the core SDK's BasketCustomField.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * A custom field of a basket or an order (e.g. the curbside vehicle) and its value.
 * */
public class CustomFieldRequest {
    public long id;
    public boolean isRequired;
    public String label;
    public String scope;
    public String validationRegex;
    public String value;

    public CustomFieldRequest(long id, boolean isRequired, String label, String scope, String validationRegex, String value) {
        this.id = id;
        this.isRequired = isRequired;
        this.label = label;
        this.scope = scope;
        this.validationRegex = validationRegex;
        this.value = value;
    }

    public CustomFieldRequest(JSONObject json) throws JSONException {
        id = json.optLong("id");
        isRequired = json.optBoolean("isrequired");
        // label is the only key whose absence throws; the other keys fall back to 0, false or
        // empty values.
        label = json.getString("label");
        scope = json.optString("scope", "");
        // A missing key and JSON null both give a null regex, while for value they give an empty
        // string, so value is never null after parsing.
        validationRegex = json.isNull("validationregex") ? null : json.optString("validationregex", null);
        value = json.isNull("value") ? "" : json.optString("value", "");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        // Only id and value are sent; label, scope, isRequired and the regex stay out of the
        // request.
        result.put("id", id);
        result.put("value", value);
        return result;
    }

    public BasketCustomField toCustomField() {
        BasketCustomField field = new BasketCustomField();
        field.setId(id);
        field.setRequired(isRequired);
        field.setLabel(label);
        field.setScope(scope);
        field.setValidationRegex(validationRegex);
        field.setValue(value);
        return field;
    }
}
