/*
 * Parses one line of a placed order and converts it to the core OrderProduct; the line holds the
 * product name, quantity, total cost, special instructions and chosen options. Each choice is
 * parsed by OrderChoiceData and converted with toOrderChoice.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.OrderChoice;
import com.seltatix.NomNomCoreSDK.Models.OrderProduct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class OrderProductData {
    public String name;
    public int quantity;
    public double totalCost;
    public String specialInstructions;
    public OrderChoiceData[] choices;

    public OrderProductData(JSONObject jsonObject) throws JSONException {
        name = jsonObject.getString("name");
        quantity = jsonObject.getInt("quantity");
        // totalcost is optional: when the key is absent, totalCost stays 0.0.
        if (jsonObject.has("totalcost")) {
            totalCost = jsonObject.getDouble("totalcost");
        }

        specialInstructions = jsonObject.getString("specialinstructions");

        // choices stays null when the key is absent or null, and the conversion below then leaves
        // OrderProduct.choices untouched.
        if (!jsonObject.isNull("choices")) {
            JSONArray choicesArray = jsonObject.getJSONArray("choices");
            choices = new OrderChoiceData[choicesArray.length()];

            for (int i = 0; i < choicesArray.length(); i++) {
                JSONObject modifierObj = choicesArray.getJSONObject(i);
                choices[i] = new OrderChoiceData(modifierObj);
            }
        }
    }

    public OrderProduct toOrderProduct() {
        OrderProduct orderProduct = new OrderProduct();
        orderProduct.setName(name);
        orderProduct.quantity = quantity;
        orderProduct.totalCost = totalCost;
        orderProduct.specialInstructions = specialInstructions;

        if (choices != null) {
            // toList emits exactly one list, so firstOrDefault returns the converted choices in
            // source order; the call blocks until every choice is converted.
            List<OrderChoice> orderChoices = (List) Observable.from(choices)
                    .map(new rx.functions.Func1() {
                        @Override
                        public Object call(Object orderChoiceData) {
                            return ((OrderChoiceData) orderChoiceData).toOrderChoice();
                        }
                    })
                    .toList()
                    .toBlocking()
                    .firstOrDefault(new ArrayList<OrderChoice>());
            orderProduct.choices = orderChoices;
        }

        return orderProduct;
    }
}
