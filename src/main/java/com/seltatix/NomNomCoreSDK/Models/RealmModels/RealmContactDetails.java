package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.bo;

public class RealmContactDetails extends RealmObject implements bo {
    String firstName;
    String lastName;
    String email;
    String phone;
    String street;
    String city;
    String state;
    String zipCode;

    public RealmContactDetails() {
    }

    @Override
    public String a() {
        return firstName;
    }

    @Override
    public String b() {
        return lastName;
    }

    @Override
    public void a(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String c() {
        return email;
    }

    @Override
    public void b(String email) {
        this.email = email;
    }

    @Override
    public String d() {
        return phone;
    }

    @Override
    public void c(String phone) {
        this.phone = phone;
    }

    @Override
    public String e() {
        return street;
    }

    @Override
    public void d(String street) {
        this.street = street;
    }

    @Override
    public String f() {
        return city;
    }

    @Override
    public void e(String city) {
        this.city = city;
    }

    @Override
    public String g() {
        return state;
    }

    @Override
    public void f(String state) {
        this.state = state;
    }

    @Override
    public String h() {
        return zipCode;
    }

    @Override
    public void g(String zipCode) {
        this.zipCode = zipCode;
    }
}
