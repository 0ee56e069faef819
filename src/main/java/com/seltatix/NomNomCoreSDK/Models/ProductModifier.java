/*
 * Holds one modifier option as public fields, with nested categories that make a tree of options
 * below it. hasChildren guards every walk down the tree: getSelectedModifiers gathers the choices
 * of each child category, and updateNestedSelections copies choices from another copy of the same
 * modifier. Identity is the modifierId alone, through equals and hashCode. That is what lets lists
 * of modifiers find matching copies. Calorie text is parsed on demand instead of being stored as a
 * number.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

//  One option of a product modifier category; it may hold nested categories of its own
@Parcel
public class ProductModifier {
    public long modifierId;
    public String name;
    public double cost;
    public boolean isDefault;
    /**
     * Kept as text; getBaseCalories turns it into an int and yields 0 when it is missing, blank or
     * not an integer.
     */
    public String baseCalories;
    public String maxCalories;
    public String caloriesSeparator;
    public boolean adjustsParentCalories;
    public boolean adjustsParentPrice;
    public List<ProductModifierCategory> modifierCategories;
    public List<ProductMetaData> metaDataList;
    public Map<String, Map<String, String>> menuLabelsHash;
    public ProductModifierAvailability modifierAvailability;

    public ProductModifier() {
    }

    public boolean hasChildren() {
        return modifierCategories != null && !modifierCategories.isEmpty();
    }

    public boolean adjustsParentCalories() {
        return adjustsParentCalories;
    }

    //  A modifier that adjusts its parent adds calories unless its own are negative
    public boolean addCaloriesToParent() {
        // Missing or unreadable calorie text counts as 0, so it also adds. For example "-50" gives
        // -50 and returns false, while "abc" gives 0 and returns true.
        return getBaseCalories() >= 0;
    }

    public int getBaseCalories() {
        if (baseCalories == null || baseCalories.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming accepts " 120 " as 120. A decimal such as "120.5" throws here and falls
            // back to 0.
            return Integer.parseInt(baseCalories.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //  The selections made in the nested categories
    public List<ProductModifierSelected> getSelectedModifiers() {
        List<ProductModifierSelected> selected = new ArrayList<>();
        if (hasChildren()) {
            for (ProductModifierCategory category : modifierCategories) {
                selected.addAll(category.getSelectedModifiers());
            }
        }
        return selected;
    }

    //  Takes over the nested selections made on another copy of this modifier
    public void updateNestedSelections(ProductModifier nestedParent) {
        if (hasChildren() && nestedParent.hasChildren()) {
            for (ProductModifierCategory category : modifierCategories) {
                // indexOf matches through the category's equals. A category with no counterpart in
                // nestedParent keeps its current selections. nestedParent must not be null, or the
                // check above throws.
                int index = nestedParent.modifierCategories.indexOf(category);
                if (index != -1) {
                    category.updateSelections(nestedParent.modifierCategories.get(index));
                }
            }
        }
    }

    public void copyMenuLabels(Map<String, Map<String, String>> menuLabels) {
        if (menuLabelsHash == null) {
            menuLabelsHash = new HashMap<>();
        }
        // Each inner map is copied, so later edits to the caller's maps do not reach this
        // modifier. Keys already present are replaced and other keys are kept. A null menuLabels
        // or a null inner map throws.
        for (String key : menuLabels.keySet()) {
            menuLabelsHash.put(key, new HashMap<>(menuLabels.get(key)));
        }
    }

    @Override
    public boolean equals(Object o) {
        // Compares modifierId only, so two copies holding different selections are still equal.
        return (o instanceof ProductModifier) && modifierId == ((ProductModifier) o).modifierId;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the id together the same way Long.hashCode does, which
        // keeps it consistent with equals.
        return (int) (modifierId ^ (modifierId >>> 32));
    }

    @Override
    public String toString() {
        return "ProductModifier ( " + modifierId + " " + name + " )";
    }
}
