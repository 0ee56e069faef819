/*
 * Holds one key and value pair as a Realm object: setKey and b write the two fields, and getKey
 * and getValue forward to c and d.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmKeyValue extends RealmObject {

    private String key;
    private String value;

    public RealmKeyValue() {
        // The no-argument form starts both fields as empty strings rather than null.
        setKey("");
        b( "");
    }
    public RealmKeyValue(String key, String value) {
        setKey(key);
        b(value);
    }

    public String getKey() {
        return c();
    }
    public String getValue() {
        return d();
    }

    public void setKey(String key) {
        this.key = key;
    }
    public void b(String value) {
        this.value = value;
    }

    public String c() {
        return key;
    }

    public String d() {
        return value;
    }
}
