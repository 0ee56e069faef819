/*
 * Parses a menu reply into its image base path and a list of OloProductCategory objects, one per
 * category entry, in order.
 */
package com.seltatix.olosdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * A restaurant's menu: its categories and the base URL of the product images.
 * */
public class OloImageCategories {
    public String imagePath;
    public List<OloProductCategory> categories;

    public OloImageCategories(JSONObject json) throws JSONException {
        imagePath = json.optString("imagepath", "");
        categories = new ArrayList<>();
        // A missing or JSON null categories key leaves the list empty rather than null, and
        // imagePath likewise defaults to an empty string.
        if (!json.isNull("categories")) {
            JSONArray arr = json.getJSONArray("categories");
            for (int i = 0; i < arr.length(); i++) {
                categories.add(new OloProductCategory(arr.getJSONObject(i)));
            }
        }
    }
}
