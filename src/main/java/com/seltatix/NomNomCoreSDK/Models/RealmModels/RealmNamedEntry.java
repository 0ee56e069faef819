package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.cn;

public class RealmNamedEntry extends RealmObject implements cn
{
    private String key;
    private  String value;
    private  String type;
    private long timestamp;

    public RealmNamedEntry() {

    }

    @Override
    public String a() {
        return key;
    }

    @Override
    public String b() {
        return value;
    }

    @Override
    public String c() {
        return type;
    }

    @Override
    public long d() {
        return timestamp;
    }

    @Override
    public void a(String key) {
        this.key = key;
    }

    @Override
    public void b(String value) {
        this.value = value;
    }

    @Override
    public void c(String type) {
        this.type = type;
    }
}
