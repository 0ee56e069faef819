/*
 * Parses one modifier category from JSON and converts it to the core ProductModifierCategory; a
 * category is a group of selectable options with selection and quantity limits. Categories and
 * modifiers nest recursively: each option becomes a ModifierData, which may in turn hold further
 * ModifierCategoryData. One constructor call therefore parses the whole subtree, and
 * toProductModifierCategory converts it the same way. Metadata and availability are parsed
 * alongside and converted with their own helpers.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.ProductMetaData;
import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ModifierCategoryData {
    public long modifierCategoryId;
    public String name;
    public boolean isMandatory;
    public ModifierData[] modifiers;
    public String parentChoiceId;
    public int minSelects;
    public int maxSelects;
    public int minAggregateQuantity;
    public int maxAggregateQuantity;
    public int minChoiceQuantity;
    public int maxChoiceQuantity;
    public boolean supportsChoiceQuantities;
    public int choiceQuantityIncrement;
    public List<OloMetaData> metaDataList;
    public ModifierAvailabilityData availability;

    public ModifierCategoryData(JSONObject jsonObject) throws JSONException {
        modifierCategoryId = jsonObject.getLong("id");
        name = jsonObject.getString("description");
        // "mandatory" may arrive either as a number or as a boolean
        Object value = jsonObject.get("mandatory");
        // An Integer counts as mandatory when it is nonzero, so 1 or 2 gives true and 0 gives
        // false; any other type, such as a string, leaves isMandatory at its default false.
        if (value instanceof Integer) {
            isMandatory = (Integer)value != 0;
        } else  if (value instanceof  Boolean) {
            isMandatory = (Boolean)value ? true : false;
        }
        parentChoiceId = jsonObject.getString("parentchoiceid");



        // These limits go through readInt, so a missing or null key becomes 0 instead of throwing;
        // among the limit fields, only supportschoicequantities is strictly required.
        minSelects              = readInt(jsonObject, "minselects");
        maxSelects              = readInt(jsonObject, "maxselects");
        minAggregateQuantity    = readInt(jsonObject, "minaggregatequantity");
        maxAggregateQuantity    = readInt(jsonObject, "maxaggregatequantity");
        minChoiceQuantity       = readInt(jsonObject, "minchoicequantity");
        maxChoiceQuantity       = readInt(jsonObject, "maxchoicequantity");
        supportsChoiceQuantities= jsonObject.getBoolean("supportschoicequantities");
        choiceQuantityIncrement = readInt(jsonObject, "choicequantityincrement");

        // isNull is true for an absent key as well as a JSON null, so modifiers stays null in both
        // cases rather than becoming an empty array.
        if (!jsonObject.isNull("options")) {
            JSONArray modifiersArray = jsonObject.getJSONArray("options");
            modifiers = new ModifierData[modifiersArray.length()];

            for (int i = 0; i < modifiersArray.length(); i++) {
                JSONObject modifierObj = modifiersArray.getJSONObject(i);
                modifiers[i] = new ModifierData(modifierObj);
            }
        }

        // Always created, so it is empty rather than null when metadata is missing.
        metaDataList = new ArrayList<>();
        if (!jsonObject.isNull("metadata")) {
            JSONArray metaDataArray = jsonObject.getJSONArray("metadata");
            for (int i = 0; i < metaDataArray.length(); i++) {
                JSONObject metaObj = metaDataArray.getJSONObject(i);
                metaDataList.add(new OloMetaData(metaObj));
            }
        }

        // availability stays null when the key is missing or null, and the conversion below then
        // skips it.
        if(!jsonObject.isNull("availability")) {
            availability = new ModifierAvailabilityData(jsonObject.getJSONObject("availability"));
        }
    }

    // Returns 0 when the key is missing or not an int
    private int readInt(JSONObject jsonObject, String key) {
        int iValue=0;
        try {
            // Catching Exception rather than JSONException swallows any failure, and because
            // iValue starts at 0, a stored 0 and an absent key cannot be told apart.
            iValue = jsonObject.getInt(key);
        }
        catch (Exception ex) {}
        return iValue;
    }

    public ProductModifierCategory toProductModifierCategory() {
        ProductModifierCategory productModifierCategory = new ProductModifierCategory();
        productModifierCategory.modifierCategoryId = modifierCategoryId;
        productModifierCategory.name = name;
        productModifierCategory.isMandatory = isMandatory;
        ModifierData[] modifiers = this.modifiers;
        List<ProductModifier> productModifierList = null;
        // Set to an empty list first, so consumers get an empty list, not null, when this category
        // has no options.
        productModifierCategory.modifiers = new ArrayList<>();
        if (modifiers != null) {
            // The blocking toList collects every converted option, in source order, into one list
            // on the calling thread before the method continues.
            productModifierList = (List) Observable.from(modifiers)
                    .map(new rx.functions.Func1() {
                        @Override
                        public Object call(Object modifierData) {
                            return ((ModifierData) modifierData).toProductModifier();
                        }
                    })
                    .toList()
                    .toBlocking()
                    .singleOrDefault(new ArrayList<ProductModifier>());
            productModifierCategory.modifiers = productModifierList;
        }

        productModifierCategory.minSelects = minSelects;
        productModifierCategory.maxSelects = maxSelects;
        productModifierCategory.minAggregateQuantity = minAggregateQuantity;
        productModifierCategory.maxAggregateQuantity = maxAggregateQuantity;
        productModifierCategory.minChoiceQuantity = minChoiceQuantity;
        productModifierCategory.maxChoiceQuantity = maxChoiceQuantity;
        productModifierCategory.supportsChoiceQuantities = supportsChoiceQuantities;
        productModifierCategory.choiceQuantityIncrement = choiceQuantityIncrement;

        // The target metaDataList is only assigned when there is metadata; with none, it keeps
        // whatever ProductModifierCategory initializes it to.
        if(metaDataList != null && !metaDataList.isEmpty()) {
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
            productModifierCategory.metaDataList = productMetaDataList;
        }
        if(availability != null) {
            productModifierCategory.modifierAvailability = availability.toModifierAvailability();
        }
        return productModifierCategory;
    }
}
