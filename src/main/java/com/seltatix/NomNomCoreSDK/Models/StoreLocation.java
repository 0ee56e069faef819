/*
 * Holds a store's name and coordinates; the name can be set and read, but latitude and longitude
 * can only be set.
 */
package com.seltatix.NomNomCoreSDK.Models;

public class StoreLocation {

    //region Fields
    private String name;
    private double latitude;
    private double longitude;
    //endregion

    //region Setters and Getters
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    //endregion
}
