package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.by;

public class RealmAddress2 extends RealmObject implements by {

    private String street;
    private String city;
    private String state;
    private String postalCode;

    public RealmAddress2() {
    }

    @Override
    public String a() {
        return street;
    }

    @Override
    public String b() {
        return city;
    }

    @Override
    public String c() {
        return state;
    }

    @Override
    public String d() {
        return postalCode;
    }

    @Override
    public void a(String street) {
        this.street = street;
    }

    @Override
    public void b(String city) {
        this.city = city;
    }

    @Override
    public void c(String state) {
        this.state = state;
    }

    @Override
    public void d(String postalCode) {
        this.postalCode = postalCode;
    }
}
