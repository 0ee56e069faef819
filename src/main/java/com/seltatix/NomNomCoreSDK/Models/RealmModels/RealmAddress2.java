/*
 * Stores a street, city, state and postal code together as one Realm record.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmAddress2 extends RealmObject {

    private String street;
    private String city;
    private String state;
    private String postalCode;

    public RealmAddress2() {
    }

    /**
     * Each getter pairs with the String overload of the same letter: a() returns what a(String)
     * stored as the street, b() the city, c() the state and d() the postal code.
     */
    public String a() {
        return street;
    }

    public String b() {
        return city;
    }

    public String c() {
        return state;
    }

    public String d() {
        return postalCode;
    }

    public void a(String street) {
        this.street = street;
    }

    public void b(String city) {
        this.city = city;
    }

    public void c(String state) {
        this.state = state;
    }

    public void d(String postalCode) {
        this.postalCode = postalCode;
    }
}
