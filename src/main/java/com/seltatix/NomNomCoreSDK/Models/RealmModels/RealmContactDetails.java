/*
 * Holds a contact's name, email, phone and postal address as a Realm-persisted object, read and
 * written through single-letter accessors.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmContactDetails extends RealmObject {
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

    /**
     * Getters and setters sharing a letter touch different fields: a() returns firstName while
     * a(String) writes lastName, b() returns lastName while b(String) writes email, and so on down
     * to h() returning zipCode, which g(String) writes. Check which field a method touches before
     * calling it.
     */
    public String a() {
        return firstName;
    }

    public String b() {
        return lastName;
    }

    public void a(String lastName) {
        this.lastName = lastName;
    }

    public String c() {
        return email;
    }

    public void b(String email) {
        this.email = email;
    }

    public String d() {
        return phone;
    }

    public void c(String phone) {
        this.phone = phone;
    }

    public String e() {
        return street;
    }

    public void d(String street) {
        this.street = street;
    }

    public String f() {
        return city;
    }

    public void e(String city) {
        this.city = city;
    }

    public String g() {
        return state;
    }

    public void f(String state) {
        this.state = state;
    }

    public String h() {
        return zipCode;
    }

    public void g(String zipCode) {
        this.zipCode = zipCode;
    }
}
