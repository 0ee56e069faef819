/*
 * Parses the reply to moving a basket: the basket itself, which is required, and an optional list
 * of items that could not move, which is empty when absent.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTransfer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * A basket moved to another restaurant and the products that one does not have.
 * */
public class OloBasketTransfer {
    public OloBasket basket;
    public String[] itemsNotTransferred;

    public OloBasketTransfer(JSONObject json) throws JSONException {
        basket = new OloBasket(json.getJSONObject("basket"));
        JSONArray arr = json.optJSONArray("itemsnottransferred");
        itemsNotTransferred = new String[arr != null ? arr.length() : 0];
        for (int i = 0; i < itemsNotTransferred.length; i++) {
            itemsNotTransferred[i] = arr.getString(i);
        }
    }

    public BasketTransfer toBasketTransfer(Basket original) {
        BasketTransfer transfer = new BasketTransfer();
        // The new basket takes its store, favourite and user choices from the original, since the
        // reply carries none of them.
        transfer.basket = basket.toBasketKeepingFavorites(original);
        transfer.itemsNotTransferred = itemsNotTransferred;
        return transfer;
    }
}
