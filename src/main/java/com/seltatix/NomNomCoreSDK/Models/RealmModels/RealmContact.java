/*
 * Stores a contact's name, email, phone and free-text notes as one Realm record.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmContact extends RealmObject {

    private String name;
    private String email;
    private String phone;
    private String notes;

    public RealmContact() {
    }

    /**
     * The getters a() to d() return name, email, phone and notes in that order, each as last
     * written by the String overload with the same letter.
     */
    public String a() {
        return name;
    }

    public String b() {
        return email;
    }

    public String c() {
        return phone;
    }

    public String d() {
        return notes;
    }

    public void a(String name) {
        this.name = name;
    }

    public void b(String email) {
        this.email = email;
    }

    public void c(String phone) {
        this.phone = phone;
    }

    public void d(String notes) {
        this.notes = notes;
    }
}
