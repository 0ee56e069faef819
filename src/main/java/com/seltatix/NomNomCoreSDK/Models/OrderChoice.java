/*
 * A named menu choice with a quantity, made parcelable by Parceler.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class OrderChoice {

    public String name;
    public int quantity;

    public OrderChoice() {}

    public OrderChoice(String name, int qty) {
        this.name = name;
        this.quantity = qty;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null && getClass() == obj.getClass()) {
            OrderChoice otherChoice = (OrderChoice) obj;
            return name.equals(otherChoice.name) && quantity == otherChoice.quantity;
        }
        return false;
    }
}
