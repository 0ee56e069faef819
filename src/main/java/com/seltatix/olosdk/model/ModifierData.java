/*
 * Parses a single modifier option from JSON and converts it into the core ProductModifier. The
 * option carries its price, calorie text, nested option categories, custom fields, metadata,
 * availability and per-code label images. The constructor recurses into ModifierCategoryData for
 * the "modifiers" array, whose options are again ModifierData, so a whole option tree is built in
 * one call. toProductModifier walks the same tree, converting categories, metadata, labels and
 * availability into core models.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.ProductMetaData;
import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ModifierData {

    public long modifierId;
    public String name;
    public boolean isDefault;
    public double cost;
    public boolean children;
    public String baseCalories;
    public String maxCalories;
    public String caloriesSeparator;
    public boolean adjustsParentCalories;
    public boolean adjustsParentPrice;
    public ModifierCategoryData[] categories;
    public CustomFieldInfo[] fields;
    public List<OloMetaData> metaDataList;
    public ModifierAvailabilityData availability;
    public Map<String, Map<String, String>> menuItemLabels;  // code : { groupname : url, ... }

    /**
     * id, name, isdefault, cost and children are required and throw JSONException when missing;
     * every other top-level key below is guarded by isNull and is optional.
     */
    public ModifierData(JSONObject jsonObject) throws JSONException {
        modifierId = jsonObject.getLong("id");
        name = jsonObject.getString("name");
        isDefault = jsonObject.getBoolean("isdefault");
        cost = jsonObject.getDouble("cost");
        children = jsonObject.getBoolean("children");

        // Optional values that are left out or sent as JSON null keep their defaults: null for the
        // calorie strings and false for the adjusts flags.
        if (!jsonObject.isNull("basecalories")) {
            baseCalories = jsonObject.getString("basecalories");
        }
        if (!jsonObject.isNull("maxcalories")) {
            maxCalories = jsonObject.getString("maxcalories");
        }
        if(!jsonObject.isNull("adjustsparentcalories")) {
            adjustsParentCalories = jsonObject.getBoolean("adjustsparentcalories");
        }
        if(!jsonObject.isNull("adjustsparentprice")) {
            adjustsParentPrice = jsonObject.getBoolean("adjustsparentprice");
        }
        if (!jsonObject.isNull("caloriesseparator")) {
            caloriesSeparator = jsonObject.getString("caloriesseparator");
        }

        // The JSON key "modifiers" holds categories, not options; each element is parsed as a
        // ModifierCategoryData, which recurses back into ModifierData for its own options.
        if (!jsonObject.isNull("modifiers")) {
            JSONArray modifiersArray = jsonObject.getJSONArray("modifiers");
            categories = new ModifierCategoryData[modifiersArray.length()];

            for (int i = 0; i < modifiersArray.length(); i++) {
                JSONObject modifierObj = modifiersArray.getJSONObject(i);
                categories[i] = new ModifierCategoryData(modifierObj);
            }
        }

        // "fields" becomes CustomFieldInfo entries and stays null when absent.
        if(!jsonObject.isNull("fields")) {
            JSONArray fieldsArray = jsonObject.getJSONArray("fields");
            fields = new CustomFieldInfo[fieldsArray.length()];

            for(int i = 0; i < fieldsArray.length(); i++) {
                JSONObject fieldObj = fieldsArray.getJSONObject(i);
                fields[i] = new CustomFieldInfo(fieldObj);
            }
        }

        // Created even when metadata is absent, which lets toProductModifier stream it without a
        // null check.
        metaDataList = new ArrayList<>();
        if (!jsonObject.isNull("metadata")) {
            JSONArray metaDataArray = jsonObject.getJSONArray("metadata");
            for (int i = 0; i < metaDataArray.length(); i++) {
                JSONObject metaObj = metaDataArray.getJSONObject(i);
                metaDataList.add(new OloMetaData(metaObj));
            }
        }

        if(!jsonObject.isNull("availability")) {
            availability = new ModifierAvailabilityData(jsonObject.getJSONObject("availability"));
        }

        // Each label entry maps its code to a groupname-to-url map. Entries without images are
        // skipped without their code being read. A repeated code overwrites the earlier entry, and
        // a repeated groupname keeps the last url: for example, code "A" with images s→"1" then
        // s→"2" ends up as A → {s: "2"}.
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
    }

    /**
     * Copies the scalar fields directly, then converts each nested part with its own converter;
     * modifierCategories is left untouched on the result when this modifier has no categories.
     */
    public ProductModifier toProductModifier() {
        ProductModifier productModifier = new ProductModifier();
        productModifier.modifierId = modifierId;
        productModifier.name = name;
        productModifier.cost = cost;
        productModifier.isDefault = isDefault;
        productModifier.baseCalories = baseCalories;
        productModifier.maxCalories = maxCalories;
        productModifier.caloriesSeparator = caloriesSeparator;
        productModifier.adjustsParentCalories = adjustsParentCalories;
        productModifier.adjustsParentPrice = adjustsParentPrice;
        if (categories != null) {
            // Each category converts its own options in turn, so this call converts the full
            // subtree; toBlocking makes the whole conversion finish before the list is assigned.
            List<ProductModifierCategory> modifierCategories = (List) Observable.from(categories)
                    .map(new rx.functions.Func1() {
                        @Override
                        public Object call(Object modifierCategoryData) {
                            return ((ModifierCategoryData) modifierCategoryData).toProductModifierCategory();
                        }
                    })
                    .toList()
                    .toBlocking()
                    .singleOrDefault(new ArrayList<ProductModifierCategory>());
            productModifier.modifierCategories = modifierCategories;
        }
        // The constructor always sets metaDataList, so with no metadata toList still emits one
        // empty list and first() returns it.
        List<ProductMetaData> productMetaDataList = (List) Observable.from(metaDataList)
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object oloMetaData) {
                        return ((OloMetaData) oloMetaData).toProductMetaData();
                    }
                })
                .toList()
                .toBlocking()
                .first();
        productModifier.metaDataList = productMetaDataList;

        // menuLabelsHash is replaced with an empty map immediately before copyMenuLabels receives
        // this modifier's labels.
        productModifier.menuLabelsHash = new HashMap<>();
        productModifier.copyMenuLabels(menuItemLabels);

        // Availability is only converted when the JSON had one; otherwise the target field is not
        // touched.
        if(availability != null) {
            productModifier.modifierAvailability = availability.toModifierAvailability();
        }
        return productModifier;
    }
}
