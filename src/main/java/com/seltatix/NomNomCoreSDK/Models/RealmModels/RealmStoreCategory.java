/*
 * Holds a store category as a Realm object: a() returns id, a(String) writes name, and b() returns
 * name.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmStoreCategory extends RealmObject {

    private String id;
    private String name;

    public RealmStoreCategory(){};

    public String a() {
        return id;
    }

    public void a(String str) {
        this.name = str;
    }

    public String b() {
        return name;
    }
}
