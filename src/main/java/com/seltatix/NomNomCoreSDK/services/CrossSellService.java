/*
 * Requests cross-sell suggestions for a basket by turning it into JSON, posting that JSON with an
 * item id to the cross-sell route through the shared ApiClient instance, and wrapping the reply in
 * ProductUpsells. The class keeps no fields, so calls share no state here.
 */
package com.seltatix.NomNomCoreSDK.services;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.ProductUpsells;
import com.seltatix.NomNomCoreSDK.formatting.ApiEndpoints;
import com.seltatix.NomNomCoreSDK.formatting.BasketJsonMapper;
import com.seltatix.NomNomCoreSDK.manager.ApiClient;
import com.seltatix.NomNomCoreSDK.services.contracts.Releasable;

import logging.util.ErrorLogger;

import org.json.JSONObject;

public class CrossSellService implements Releasable {
    public CrossSellService() {
    }

    public ProductUpsells fetchCrossSell(Basket basket,String itemId) throws Exception{
        // Falls back to an empty JSON object when the basket cannot be serialized
        JSONObject basketJson = new JSONObject();
        try{
            basketJson = BasketJsonMapper.toJson(basket);
        }catch (Exception ex){
            // Serialization errors are logged and swallowed, so the request still goes out, while
            // any exception from the post itself reaches the caller.
            ErrorLogger.error(ex);
        }

        ApiClient client = ApiClient.getInstance();
        JSONObject jsonObject = client.postJson(ApiEndpoints.Route.baskets_crosssell_v4,basketJson.toString(),itemId);
        return new ProductUpsells(jsonObject);
    }

    /**
     * Nothing to free: the service holds no fields and gets the ApiClient again on each call.
     */
    @Override
    public void release() throws Exception {

    }
}
