package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.dd;

public class RealmStoreCategory extends RealmObject implements dd {

    private String id;
    private String name;

    public RealmStoreCategory(){};

    @Override
    public String a() {
        return id;
    }

    @Override
    public void a(String str) {
        this.name = str;
    }

    @Override
    public String b() {
        return name;
    }
}
