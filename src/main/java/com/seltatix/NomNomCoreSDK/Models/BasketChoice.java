/*
 * Holds one chosen option of a basket product with its count, cost and nested custom fields,
 * parcelled through its public fields by BasketChoice$$Parcelable.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class BasketChoice {
    public long basketChoiceId;
    public long optionId;
    public String name;
    public int quantity;
    public double cost;
    public int metric;
    public int indent;

    public ArrayList<CustomChoiceField> customFields;

    /**
     * Prints the ids, name, quantity and cost only; metric, indent and custom fields are left out.
     */
    @Override
    public String toString(){
        return "BasketChoice ( " + Long.toString(basketChoiceId) + ", " + Long.toString(optionId) + ", " + name + ", " + Integer.toString(quantity) + ", " + Double.toString(cost) + " )";
    }

    /**
     * Two choices are equal when name, quantity and cost match, with cost compared by exact double
     * equality; ids, metric, indent and customFields are ignored.
     */
    @Override
    public boolean equals(Object object) {
        boolean areEqual = false;

        if (object == null) {
            return areEqual;
        } else if (!(object instanceof BasketChoice)) {
            return areEqual;
        }

        String otherName = ((BasketChoice)object).name;
        int otherQuantity = ((BasketChoice)object).quantity;
        double otherCost = ((BasketChoice)object).cost;

        areEqual = this.name.equals(otherName) && this.quantity == otherQuantity && this.cost == otherCost;

        return areEqual;
    }
}
