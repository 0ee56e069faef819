/*
 * Reads bundled JSON asset files and turns them with Gson into lists of campaigns, messages or
 * offers. Each public loader reads its asset as UTF-8 text, builds a TypeToken for the element
 * type, and returns the parsed list; read or parse failures are thrown to the caller.
 */
package com.seltatix.apps.stock.views.rewards.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.model.CustomerInfo;
import com.seltatix.apps.stock.model.ProductDetails;
import com.seltatix.apps.stock.model.ProductInfo;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

public class RewardsJsonLoader {

    public static List<CustomerInfo> loadCampaigns() throws Exception {
        String json = readAsset("campaigns.json");
        Type t = new TypeToken<List<CustomerInfo>>() {
        }.getType();
        return new Gson().fromJson(json, t);
    }

    public static List<ProductInfo> loadMessages() throws Exception {
        String json = readAsset("messages.json");
        Type t = new TypeToken<List<ProductInfo>>() {
        }.getType();
        return new Gson().fromJson(json, t);
    }

    public static List<ProductDetails> loadOffers() throws Exception {
        String json = readAsset("offers.json");
        Type t = new TypeToken<List<ProductDetails>>() {
        }.getType();
        return new Gson().fromJson(json, t);
    }

    /**
     * Sizes the buffer from available() and fills it with a single read before closing the stream
     * and decoding the bytes as UTF-8.
     */
    private static String readAsset(String fileName) throws Exception {
        InputStream is = NomNomApplication.getInstance().getAssets().open(fileName);
        int size = is.available();

        byte[] buffer = new byte[size];

        is.read(buffer);
        is.close();

        return new String(buffer, "UTF-8");
    }
}
