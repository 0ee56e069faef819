/*
 * Holds one product line of a basket and builds display text from it. commaSeparatedChoices turns
 * the choices list into one line. commaSeparatedChoicesInstructionName adds special instructions
 * and a recipient to that line, and getProductNameWithQuantity formats the name.
 * BasketProduct$$Parcelable copies the public fields directly and the private name through its
 * getter and setter.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.formatting.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class BasketProduct {

    public long basketProductId;
    public long productId;
    public int quantity;
    public double totalCost;
    public double baseCost;
    private String name;
    public String specialInstructions;
    public String recipientName;

    public ArrayList<BasketChoice> choices;

    /**
     * Returns "" when choices is null or every entry is dropped. Example: Cheese (quantity 1),
     * Bacon (quantity 2) and None give "Cheese, Bacon (x2)"; the quantity suffix appears only when
     * the quantity is above 1.
     */
    public String commaSeparatedChoices() {
        String listChoices = "";
        if (choices != null) {
            String couponChoices[] = new String[choices.size()];

            for (int i = 0; i < couponChoices.length; i++) {
                BasketChoice choice = choices.get(i);

                String subText = "";
                if (choice.quantity > 1) {
                    subText = " (x" + choice.quantity + ")";
                }

                couponChoices[i] = (choice.name + subText);

            }

            // Drop every choice whose name contains "none"
            List<String> stringsNoNone = rx.Observable.from(couponChoices)
                    .filter(new rx.functions.Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            // The test runs on the name with its suffix already attached and
                            // ignores case, so "NONE (x2)" is dropped too.
                            boolean isNotNone = !s.toLowerCase().contains("none");

                            return isNotNone;
                        }
                    }).toList()
                    .toBlocking()
                    .firstOrDefault(new ArrayList<String>());

            if (stringsNoNone.size() > 0) {
                listChoices = android.text.TextUtils.join(", ", stringsNoNone);
            }
        }

        return listChoices;
    }

    /**
     * Joins the non-empty parts in a fixed order: choices, then special instructions, then "For "
     * plus the recipient. Example: choices "Cheese", instructions "No salt" and recipient "Guest"
     * give "Cheese, No salt, For Guest"; with all three empty the result is "".
     */
    public String commaSeparatedChoicesInstructionName() {
        ArrayList<String> listItems = new ArrayList<String>();
        String choices = this.commaSeparatedChoices();
        if (!android.text.TextUtils.isEmpty(choices)) {
            listItems.add(choices);
        }

        if (!android.text.TextUtils.isEmpty(specialInstructions)) {
            listItems.add(specialInstructions);
        }

        if (!android.text.TextUtils.isEmpty(recipientName)) {
            String forText = "For " + recipientName;
            listItems.add(forText);
        }

        String result = android.text.TextUtils.join(", ", listItems);
        return result;
    }


    public String getProductNameWithQuantity(){

        String returnName = AppUtils.getRightPart(name);

        // Example: quantity 3 appends " (x3)"; a quantity of 1 or less leaves the name part
        // exactly as returned.
        if (quantity > 1) {
            returnName = returnName + " (x" + quantity + ")";
        }

        return returnName;
    }

    /**
     * Two products are equal when name, quantity, base cost and total cost match exactly, and the
     * choice lists are both null or equal element by element through BasketChoice.equals; ids,
     * instructions and recipient are ignored.
     */
    @Override
    public boolean equals(Object object) {
        boolean areEqual = false;

        if (object == null) {
            return areEqual;
        } else if (!(object instanceof BasketProduct)) {
            return areEqual;
        }

        String otherName = ((BasketProduct)object).name;
        int otherQuantity = ((BasketProduct)object).quantity;
        double otherBaseCost = ((BasketProduct)object).baseCost;
        double otherTotalCost = ((BasketProduct)object).totalCost;
        ArrayList<BasketChoice> otherChoices = ((BasketProduct)object).choices;

        areEqual = this.name.equals(otherName) && this.quantity == otherQuantity &&
                this.baseCost == otherBaseCost && this.totalCost == otherTotalCost &&
                (this.choices == null ? otherChoices == null : this.choices.equals(otherChoices));

        return areEqual;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
