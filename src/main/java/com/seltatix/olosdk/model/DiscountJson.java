/*
 * Parses a discount amount and description from JSON and converts them into the core SDK Discount;
 * both keys are required.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.Discount;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscountJson {
    public double amount;
    public String description;

    public DiscountJson(JSONObject json) throws JSONException {
        amount = json.getDouble("amount");
        description = json.getString("description");
    }

    public Discount toDiscount() {
        return new Discount(amount,description);
    }
}
