/*
 * Stores a named latitude and longitude point in Realm and converts it into a StoreLocation model
 * that holds the same three values.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.StoreLocation;

import io.realm.RealmObject;

public class RealmLocation extends RealmObject
{
    private String name;
    private double latitude;
    private double longitude;

    public RealmLocation()
    {

    }

    /**
     * Builds a new StoreLocation on each call, copying name, longitude and latitude through the
     * public getters, which forward to e(), g() and f().
     */
    public StoreLocation toLocationModel(){
        StoreLocation location =  new StoreLocation();
        location.setName(getName());
        location.setLongitude (getLongitude());
        location.setLatitude(getLatitude());

        return location;
    }

    public String getName(){
        return e();
    }

    public double getLatitude() {
        return f();
    }

    public double getLongitude() {
        return g();
    }

    /**
     * a(double) writes the latitude and b(double) writes the longitude; f() and g() read them
     * back.
     */
    public void a(double latitude) {
        this.latitude = latitude;
    }

    public void b(double longitude) {
        this.longitude = longitude;
    }

    public String e() {
        return name;
    }

    public double f() {
        return latitude;
    }

    public double g() {
        return longitude;
    }
}
