package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.db;

public class RealmStoreHours extends RealmObject implements db {

    private String opensAt;
    private String closesAt;
    private String label;
    private int dayOfWeek;

    public RealmStoreHours(){};

    @Override
    public String a() {
        return opensAt;
    }

    @Override
    public void a(String str) {
        this.opensAt = str;
    }

    @Override
    public String b() {
        return closesAt;
    }

    @Override
    public void b(String str) {
        this.closesAt = str;
    }

    @Override
    public String c() {
        return label;
    }

    @Override
    public void c(String str) {
        this.label = str;
    }

    @Override
    public int d() {
        return dayOfWeek;
    }

    @Override
    public void a(int i) {
        this.dayOfWeek = i;
    }
}
