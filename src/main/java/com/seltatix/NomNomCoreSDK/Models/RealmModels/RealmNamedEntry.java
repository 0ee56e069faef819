/*
 * Persists a string key, value and type, plus a long timestamp, as one Realm entry.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmNamedEntry extends RealmObject
{
    private String key;
    private  String value;
    private  String type;
    private long timestamp;

    public RealmNamedEntry() {

    }

    /**
     * The getters a() to c() return key, value and type, each set by the String overload with the
     * same letter; d() returns the timestamp.
     */
    public String a() {
        return key;
    }

    public String b() {
        return value;
    }

    public String c() {
        return type;
    }

    public long d() {
        return timestamp;
    }

    public void a(String key) {
        this.key = key;
    }

    public void b(String value) {
        this.value = value;
    }

    public void c(String type) {
        this.type = type;
    }
}
