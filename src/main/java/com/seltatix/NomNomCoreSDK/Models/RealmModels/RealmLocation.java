package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.StoreLocation;

import io.realm.RealmObject;
import io.realm.cd;

public class RealmLocation extends RealmObject implements cd
{
    private String name;
    private double latitude;
    private double longitude;

    public RealmLocation()
    {

    }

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

    @Override
    public void a(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void b(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String e() {
        return name;
    }

    @Override
    public double f() {
        return latitude;
    }

    @Override
    public double g() {
        return longitude;
    }
}
