/*
 * Describes one product to send to a basket and serializes it, with its choices as ModifierRequest
 * objects, into JSON. One constructor takes ready-made modifiers. The other rebuilds them from the
 * core SDK's BasketChoice list, so a product already in the basket can be sent again with its
 * choices intact.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.BasketChoice;
import com.seltatix.NomNomCoreSDK.Models.CustomChoiceField;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * A product sent to a basket: a menu product to add, or a basket product
 * (keyed by its basket product id) to change.
 * */
public class OloBasketProduct {
    public long productId;
    public int quantity;
    public String options;
    public String specialInstructions;
    public String recipient;
    public ModifierRequest[] choices;

    public OloBasketProduct(long productId, int quantity, String options, String specialInstructions, String recipient, ModifierRequest[] choices) {
        this.productId = productId;
        this.quantity = quantity;
        this.options = options;
        this.specialInstructions = specialInstructions;
        this.recipient = recipient;
        this.choices = choices;
    }

    // Keeps the choices already in the basket
    public OloBasketProduct(long productId, int quantity, String options, String specialInstructions, String recipient, ArrayList<BasketChoice> choices) {
        // The main constructor sizes the modifier array first, and the loop below fills it; a null
        // choices list gives a zero-length array, so the loop does nothing.
        this(productId, quantity, options, specialInstructions, recipient, new ModifierRequest[choices != null ? choices.size() : 0]);
        for (int i = 0; i < this.choices.length; i++) {
            BasketChoice choice = choices.get(i);
            CustomFieldValue[] fields = new CustomFieldValue[choice.customFields != null ? choice.customFields.size() : 0];
            for (int k = 0; k < fields.length; k++) {
                CustomChoiceField field = choice.customFields.get(k);
                // Only the field id and value carry over, while each choice keeps its optionId and
                // quantity.
                fields[k] = new CustomFieldValue(field.fieldId, field.value);
            }
            this.choices[i] = new ModifierRequest(choice.optionId, choice.quantity, fields);
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("productid", productId);
        result.put("quantity", quantity);
        // options is left out when null, whereas the two text fields below are always sent, as
        // empty strings when null.
        if (options != null) {
            result.put("options", options);
        }
        result.put("specialinstructions", specialInstructions != null ? specialInstructions : "");
        result.put("recipient", recipient != null ? recipient : "");
        JSONArray choiceArray = new JSONArray();
        // A null choices array still sends an empty choices array.
        if (choices != null) {
            for (ModifierRequest choice : choices) {
                choiceArray.put(choice.toJson());
            }
        }
        result.put("choices", choiceArray);
        return result;
    }
}
