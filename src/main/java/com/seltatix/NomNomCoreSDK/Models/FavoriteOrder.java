/*
 * Holds a saved order with its products, vendor and store. Its public fields are what
 * FavoriteOrder$$Parcelable copies.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class FavoriteOrder {

    public long favoriteOrderId;
    public String name;
    public boolean online;
    public boolean disabled;
    public List<OrderProduct> orderProducts;
    public long vendorId;
    public String vendorName;
    public Store store;

    public long getFavoriteOrderId() {
        return favoriteOrderId;
    }

    public String getName() {
        return name;
    }

    public long getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public boolean isDisabled() {
        return disabled;
    }


    public boolean isOnline() {
        return online;
    }

    public Store getStore() {
        return store;
    }

    /**
     * Equality rests on favoriteOrderId alone, so two orders both with id 42 are equal even when
     * their names or products differ. Null and other types give false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FavoriteOrder)) return false;
        return ((FavoriteOrder) o).favoriteOrderId == favoriteOrderId;
    }

}
