package com.seltatix.NomNomCoreSDK.Models;

import io.realm.RealmObject;
import io.realm.df;
import io.realm.internal.RealmObjectProxy;

public class CachedEntry extends RealmObject implements df {

    private String name;
    private String code;
    private String description;
    private String imageUrl;
    private String link;
    private int sortOrder;
    private long timestamp;

    public CachedEntry() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // The accessors below implement the generated Realm proxy interface.

    @Override
    public String a() {
        return name;
    }

    @Override
    public void a(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void a(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public String b() {
        return description;
    }

    @Override
    public void b(String description) {
        this.description = description;
    }

    @Override
    public long c() {
        return timestamp;
    }

    @Override
    public void c(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String d() {
        return imageUrl;
    }

    @Override
    public void d(String link) {
        this.link = link;
    }

    @Override
    public String e() {
        return link;
    }

    @Override
    public void e(String code) {
        this.code = code;
    }

    @Override
    public int f() {
        return sortOrder;
    }

    @Override
    public String g() {
        return code;
    }

}
