/*
 * Pairs a ProductModifier with a chosen quantity and builds one display string from a list of such
 * selections.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import rx.Observable;

@Parcel
public class ProductModifierSelected {
    public ProductModifier productModifier;
    public int quantity;

    public ProductModifierSelected() {
    }

    public ProductModifierSelected(ProductModifier productModifier, int quantity) {
        this.productModifier = productModifier;
        this.quantity = quantity;
    }

    /**
     * Each name gets a " (xN)" suffix only when quantity is above 1. Any entry whose lowercased
     * text contains "none" is then dropped, and the rest are joined with ", ". Example: Cheese x2
     * and None x1 give "Cheese (x2)". An empty list, or a list where every entry is dropped, gives
     * "".
     */
    public static String commaSeparatedModifiersNames(List<ProductModifierSelected> productModifierSelectedList) {
        String[] modifiersNames = new String[productModifierSelectedList.size()];

        for (int i = 0; i < modifiersNames.length; ++i) {
            ProductModifierSelected productModifierSelected = productModifierSelectedList.get(i);

            if (productModifierSelected.quantity > 1)
                modifiersNames[i] = productModifierSelected.productModifier.name + " (x" + productModifierSelected.quantity + ")";
            else
                modifiersNames[i] = productModifierSelected.productModifier.name;
        }

        // The filter sees the full text including the suffix, and toBlocking collects the
        // remaining names synchronously into one list.
        List<String> displayableModifiersNames = Observable.from(modifiersNames)
                .filter(new rx.functions.Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !s.toLowerCase().contains("none");
                    }
                }).toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<String>());

        if (displayableModifiersNames.size() > 0) {
            return TextUtils.join(", ", displayableModifiersNames);
        }
        return "";
    }


    @Override
    public boolean equals(Object object) {
        if (object instanceof ProductModifierSelected) {
            return ((ProductModifierSelected) object).productModifier.equals(this.productModifier);
        }
        return false;
    }

    @Override
    public String toString() {
        return "ProductModifierSelected ( " + this.productModifier.toString() + " )";
    }
}
