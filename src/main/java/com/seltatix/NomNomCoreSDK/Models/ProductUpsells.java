/*
 * Turns a JSON upsell response into chain product IDs and external IDs, choosing the layout by
 * whether a nomnom object is present; a missing expected key throws JSONException out of the
 * constructor.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductUpsells {
    /**
     * Both lists start empty, so the getters never return null, and the nomnom layout leaves
     * externalIds empty.
     */
    private List<Long> externalIds = new ArrayList<>();
    private List<Long> chainProductIds = new ArrayList<>();

    public ProductUpsells(JSONObject json) throws JSONException {
        if (json.has("nomnom")) {
            JSONObject nom = json.getJSONObject("nomnom");
            JSONArray upsellitems = nom.getJSONArray("cross_sell");
            for (int i = 0; i < upsellitems.length(); ++i) {
                JSONObject product = upsellitems.getJSONObject(i);
                chainProductIds.add(product.getLong("chainproductid"));
            }
        } else {
            JSONArray upsellitems = json.getJSONArray("upsellitems");
            for (int i = 0; i < upsellitems.length(); ++i) {
                JSONObject product = upsellitems.getJSONObject(i);
                // An entry of type product with chainproductid 7 adds 7 to chainProductIds; an
                // entry of any other type must carry an externalid key instead.
                if (product.get("type").equals("product")) {
                    chainProductIds.add(product.getLong("chainproductid"));
                } else {
                    externalIds.add(product.getLong("externalid"));
                }
            }
        }
    }

    public List<Long> getExternalIds() {
        return externalIds;
    }

    public List<Long> getChainProductIds() {
        return chainProductIds;
    }
}
