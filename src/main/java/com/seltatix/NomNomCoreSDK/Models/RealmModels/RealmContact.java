package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.bw;

public class RealmContact extends RealmObject implements bw {

    private String name;
    private String email;
    private String phone;
    private String notes;

    public RealmContact() {
    }

    @Override
    public String a() {
        return name;
    }

    @Override
    public String b() {
        return email;
    }

    @Override
    public String c() {
        return phone;
    }

    @Override
    public String d() {
        return notes;
    }

    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public void b(String email) {
        this.email = email;
    }

    @Override
    public void c(String phone) {
        this.phone = phone;
    }

    @Override
    public void d(String notes) {
        this.notes = notes;
    }
}
