/*
 * Stores one cached entry in Realm with a name, code, description, image URL, link, sort order and
 * timestamp; each field has a no-argument getter and a one-argument setter with single-letter
 * names, and the two letters match only for name and description.
 */
package com.seltatix.NomNomCoreSDK.Models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class CachedEntry extends RealmObject {

    private String name;
    private String code;
    private String description;
    private String imageUrl;
    private String link;
    private int sortOrder;
    private long timestamp;

    public CachedEntry() {
        // Only Realm's proxy subclass takes this branch and has its object context injected; a
        // plain new CachedEntry skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // The accessors below implement the generated Realm proxy interface.

    public String a() {
        return name;
    }

    /**
     * The three a setters differ only by parameter type, so a(5) sets sortOrder while a(5L) sets
     * timestamp.
     */
    public void a(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void a(long timestamp) {
        this.timestamp = timestamp;
    }

    public void a(String name) {
        this.name = name;
    }

    public String b() {
        return description;
    }

    public void b(String description) {
        this.description = description;
    }

    public long c() {
        return timestamp;
    }

    public void c(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String d() {
        return imageUrl;
    }

    public void d(String link) {
        this.link = link;
    }

    public String e() {
        return link;
    }

    public void e(String code) {
        this.code = code;
    }

    public int f() {
        return sortOrder;
    }

    public String g() {
        return code;
    }

}
