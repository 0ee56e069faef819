package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

//  A key/value pair the menu attaches to a product, category or modifier
@Parcel
public class ProductMetaData {
    /**
     * The parcel wrapper uses key and val directly. getValue returns val.
     */
    public String key;
    public String val;

    public ProductMetaData() {
    }

    public ProductMetaData(String key, String val) {
        this.key = key;
        this.val = val;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return val;
    }
}
