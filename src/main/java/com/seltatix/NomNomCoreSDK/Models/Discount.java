/*
 * Holds a discount amount and its description in public fields, with an empty constructor that
 * Discount$$Parcelable.read uses.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class Discount {
    public double amount;
    public String description;

    public Discount() {
    }

    public Discount(double amount, String description) {
        this.amount = amount;
        this.description = description;
    }
}
