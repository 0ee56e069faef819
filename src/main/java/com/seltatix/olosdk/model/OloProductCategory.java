/*
 * Parses one menu category with its images, metadata and products, then converts the whole tree
 * into the core SDK's ProductCategory. The menu's image base path is passed down to each product
 * and to the category images.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductMetaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OloProductCategory {
    public long id;
    public String name;
    public String description;
    public Map<String, String> images;
    public List<OloMetaData> metaDataList;
    public ProductData[] products;

    public OloProductCategory(JSONObject json) throws JSONException {
        id = json.getLong("id");
        name = json.getString("name");
        // description stays null when the key is missing or JSON null.
        if (!json.isNull("description")) {
            description = json.getString("description");
        }
        images = new HashMap<>();
        if (!json.isNull("images")) {
            JSONArray arr = json.getJSONArray("images");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject image = arr.getJSONObject(i);
                // Images are keyed by group name; if two entries share a group name, the later
                // filename replaces the earlier one.
                images.put(image.getString("groupname"), image.getString("filename"));
            }
        }
        metaDataList = new ArrayList<>();
        if (!json.isNull("metadata")) {
            JSONArray arr = json.getJSONArray("metadata");
            for (int i = 0; i < arr.length(); i++) {
                metaDataList.add(new OloMetaData(arr.getJSONObject(i)));
            }
        }
        JSONArray arr = json.optJSONArray("products");
        // A missing products array gives an empty array, so toProductCategory can loop without a
        // null check.
        products = new ProductData[arr != null ? arr.length() : 0];
        for (int i = 0; i < products.length; i++) {
            products[i] = new ProductData(arr.getJSONObject(i));
        }
    }

    public ProductCategory toProductCategory(String imagePath) {
        List<Product> productList = new ArrayList<>();
        for (ProductData product : products) {
            productList.add(product.toProduct(imagePath));
        }
        ProductCategory category = new ProductCategory(id, name, description, productList);
        List<ProductMetaData> productMetaDataList = new ArrayList<>();
        for (OloMetaData metaData : metaDataList) {
            productMetaDataList.add(metaData.toProductMetaData());
        }
        category.metaDataList = productMetaDataList;
        // imagesHash is set to a fresh empty map just before copyImagesHashWithBaseURL is given
        // the base path and the group-to-filename map.
        category.imagesHash = new HashMap<>();
        category.copyImagesHashWithBaseURL(imagePath, images);
        return category;
    }
}
