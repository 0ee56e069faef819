/*
 * Holds one opening-hours entry as a Realm object. a(String), b(String) and c(String) write
 * opensAt, closesAt and label as text, and a(), b() and c() read them back.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmStoreHours extends RealmObject {

    private String opensAt;
    private String closesAt;
    private String label;
    private int dayOfWeek;

    public RealmStoreHours(){};

    public String a() {
        return opensAt;
    }

    public void a(String str) {
        this.opensAt = str;
    }

    public String b() {
        return closesAt;
    }

    public void b(String str) {
        this.closesAt = str;
    }

    public String c() {
        return label;
    }

    public void c(String str) {
        this.label = str;
    }

    public int d() {
        return dayOfWeek;
    }

    /**
     * The int overload of a writes dayOfWeek, which d() returns; the value is stored without any
     * range check.
     */
    public void a(int i) {
        this.dayOfWeek = i;
    }
}
