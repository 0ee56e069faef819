/*
 * Parses one key/value metadata entry and turns it into the core SDK's ProductMetaData.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.ProductMetaData;

import org.json.JSONException;
import org.json.JSONObject;

public class OloMetaData {
    public String key;
    public String value;

    public OloMetaData(JSONObject json) throws JSONException {
        // Both keys are required, and either one missing throws JSONException.
        key = json.getString("key");
        value = json.getString("value");
    }

    public ProductMetaData toProductMetaData() {
        return new ProductMetaData(key, value);
    }
}
