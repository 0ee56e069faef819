/*
 * Parses a menu product from JSON and converts it to the core Product. The product includes
 * prices, calorie text, serving hours, image file names, per-code label images, metadata,
 * unavailable handoff modes and quantity limits. The constructor keeps everything close to the
 * JSON form, including the quantity limits as strings. toProduct builds image URLs from a base
 * supplied by the caller and turns those strings into integers through parseQuantity.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductMetaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ProductData {
    public long id;
    public long chainProductId;
    public String name;
    public String description;
    public double cost;
    public String baseCalories;
    public String maxCalories;
    public String caloriesSeparator;
    public List<OloMetaData> metaDataList;
    public String displayId;
    public String imageFilename;
    public int startHour;
    public int endHour;
    public Map<String, String> images;
    public Map<String, Map<String, String>> menuItemLabels; // code : { groupname : url, ... }
    public List<String> unavailableHandoffModes;
    public String minimumQuantity;
    public String maximumQuantity;
    public String minimumBasketQuantity;
    public String maximumBasketQuantity;

    /**
     * id, chainproductid, name, cost, displayid, starthour, endhour and imagefilename are required
     * and throw JSONException if missing; description, the calorie strings and the collections are
     * optional.
     */
    public ProductData(JSONObject jsonObject) throws JSONException {
        id = jsonObject.getLong("id");
        chainProductId = jsonObject.getLong("chainproductid");
        name = jsonObject.getString("name");
        if(!jsonObject.isNull("description")) {
            description = jsonObject.getString("description");
        }
        cost = jsonObject.getDouble("cost");
        if (!jsonObject.isNull("basecalories")) {
            baseCalories = jsonObject.getString("basecalories");
        }
        if (!jsonObject.isNull("maxcalories")) {
            maxCalories = jsonObject.getString("maxcalories");
        }
        if (!jsonObject.isNull("caloriesseparator")) {
            caloriesSeparator = jsonObject.getString("caloriesseparator");
        }
        displayId = jsonObject.getString("displayid");
        startHour = jsonObject.getInt("starthour");
        endHour = jsonObject.getInt("endhour");
        imageFilename = jsonObject.getString("imagefilename");

        // images maps each groupname to its filename and is always non-null, empty when the key is
        // missing; a repeated groupname keeps the last filename.
        images = new HashMap<>();

        if (!jsonObject.isNull("images")) {
            JSONArray productImagesArray = jsonObject.getJSONArray("images");
            for (int i = 0; i < productImagesArray.length(); i++) {
                JSONObject productImageObj = productImagesArray.getJSONObject(i);
                String image = productImageObj.getString("groupname");
                String fileName = productImageObj.getString("filename");
                images.put(image, fileName);
            }
        }

        // Uses the same layout as the modifier labels, code to a groupname-to-url map. An entry
        // whose images are absent or null is skipped, and its code is never read.
        menuItemLabels = new HashMap<>();
        if (!jsonObject.isNull("menuitemlabels")) {
            JSONArray menuLabelsArray = jsonObject.getJSONArray("menuitemlabels");
            for (int i = 0; i < menuLabelsArray.length(); i++) {
                JSONObject itemSizeObj = menuLabelsArray.getJSONObject(i);
                Map<String, String> hash = new HashMap<>();
                if (!itemSizeObj.isNull("images")) {
                    JSONArray imagesArray = itemSizeObj.getJSONArray("images");
                    for (int k = 0; k < imagesArray.length(); k++) {
                        JSONObject imageObj = imagesArray.getJSONObject(k);
                        String image = imageObj.getString("groupname");
                        String fileName = imageObj.getString("url");
                        hash.put(image, fileName);
                    }
                    menuItemLabels.put(itemSizeObj.getString("code"), hash);
                }
            }
        }

        metaDataList = new ArrayList<>();

        if (!jsonObject.isNull("metadata")) {
            JSONArray metaDataArray = jsonObject.getJSONArray("metadata");
            for (int i = 0; i < metaDataArray.length(); i++) {
                JSONObject metaObj = metaDataArray.getJSONObject(i);
                metaDataList.add(new OloMetaData(metaObj));
            }
        }
        // Always non-null; each element is read as a string, in array order, and passed to Product
        // unchanged.
        this.unavailableHandoffModes = new ArrayList<>();
        if (!jsonObject.isNull("unavailablehandoffmodes")) {
            JSONArray unavailableHandoffModesArray = jsonObject.getJSONArray("unavailablehandoffmodes");
            for (int i = 0; i < unavailableHandoffModesArray.length(); i++) {
                this.unavailableHandoffModes.add(unavailableHandoffModesArray.getString(i));
            }
        }
        // Quantity limits stay as strings here and stay null when absent; they become numbers only
        // in toProduct.
        if (!jsonObject.isNull("minimumquantity"))           minimumQuantity = jsonObject.getString("minimumquantity");
        if (!jsonObject.isNull("maximumquantity"))           maximumQuantity = jsonObject.getString("maximumquantity");
        if (!jsonObject.isNull("minimumbasketquantity"))     minimumBasketQuantity = jsonObject.getString("minimumbasketquantity");
        if (!jsonObject.isNull("maximumbasketquantity"))     maximumBasketQuantity = jsonObject.getString("maximumbasketquantity");

    }

    /**
     * baseImageUrl is prefixed to every image reference: it goes to copyImagesHashWithBaseURL
     * together with the images map, and it is joined to the main image file name.
     */
    public Product toProduct(String baseImageUrl) {
        Product product = new Product();
        product.setFullName(name);
        product.setProductId(id);
        product.setChainProductId(chainProductId);
        product.setDescription(description);
        product.setCost(cost);
        product.setBaseCalories(baseCalories);
        product.setMaxCalories(maxCalories);
        product.startHour = startHour;
        product.endHour = endHour;
        product.featured = false;

        product.imagesHash = new HashMap<>();
        product.copyImagesHashWithBaseURL(baseImageUrl, this.images);
        // menuLabelsHash is reset to an empty map just before the labels are copied in.
        product.menuLabelsHash = new HashMap<>();
        product.copyMenuLabels(this.menuItemLabels);

        // No separator is added, so a base of "base/" and a file name of "p.png" give
        // "base/p.png", while a base of "base" gives "basep.png".
        product.setImageUrl(baseImageUrl + imageFilename);
        // The constructor always creates metaDataList, so first() receives the single list that
        // toList emits, empty when there was no metadata.
        List<ProductMetaData> productMetaDataList = (List) Observable.from(metaDataList)
                .map(metaData -> ((OloMetaData) metaData).toProductMetaData())
                .toList()
                .toBlocking()
                .first();
        product.metaDataList = productMetaDataList;
        product.unavailableHandoffModes = unavailableHandoffModes;
        product.setMinimumQuantity    (parseQuantity  (minimumQuantity));
        product.setMaximumQuantity    (parseQuantity  (maximumQuantity));
        product.setMinimumBasketQuantity(parseQuantity(minimumBasketQuantity));
        product.setMaximumBasketQuantity(parseQuantity(maximumBasketQuantity));

        return product;
    }

    // Returns -1 when the quantity is missing or not a number
    private static Integer parseQuantity(String minimumQuantity) {
        if(minimumQuantity == null) {return -1;}
        try {
            Integer parsedMinimumQuantity = Integer.parseInt(minimumQuantity);
            return parsedMinimumQuantity;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

}
