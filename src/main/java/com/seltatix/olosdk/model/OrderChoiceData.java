/*
 * Reads one chosen option of an ordered product, its name and quantity, from JSON; both keys are
 * required, and toOrderChoice copies them into the core OrderChoice.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.OrderChoice;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderChoiceData {
    public String name;
    public int quantity;

    public OrderChoiceData(JSONObject jsonObject) throws JSONException {
        name = jsonObject.getString("name");
        quantity = jsonObject.getInt("quantity");
    }

    public OrderChoice toOrderChoice() {
        return new OrderChoice(name, quantity);
    }
}
