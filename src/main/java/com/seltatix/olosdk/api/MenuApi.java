/*
 * Fetches a restaurant's menu and a product's option groups from Olo. Both ids are longs, so they
 * are appended to the path unencoded.
 */
package com.seltatix.olosdk.api;

import com.seltatix.olosdk.Exception.OloException;
import com.seltatix.olosdk.model.ModifierCategoryData;
import com.seltatix.olosdk.model.OloImageCategories;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * The Olo menu calls: a restaurant's menu and a product's option groups.
 * */
public class MenuApi {

    public static OloImageCategories getMenu(long vendorId) throws IOException, JSONException, OloException {
        // The whole answer is handed to OloImageCategories to parse.
        return new OloImageCategories(ApiRequester.get("/restaurants/" + vendorId + "/menu"));
    }

    public static ModifierCategoryData[] getProductModifiers(long productId) throws IOException, JSONException, OloException {
        // The groups are read from "optiongroups", and a missing key gives an empty array.
        JSONArray groups = ApiRequester.array(ApiRequester.get("/products/" + productId + "/modifiers"), "optiongroups");
        ModifierCategoryData[] result = new ModifierCategoryData[groups.length()];
        for (int i = 0; i < groups.length(); i++) {
            result[i] = new ModifierCategoryData(groups.getJSONObject(i));
        }
        return result;
    }
}
