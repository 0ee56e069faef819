/*
 * Holds one modifier option's title, subtitle, position, icon link, color hex, maximum count and
 * tag as a Realm object.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmModifierOption extends RealmObject {

    private String title;
    private String subtitle;
    private int position;
    private String iconUrl;
    private String colorHex;
    private int maxCount;
    private String tag;

    public RealmModifierOption()
    {
    }

    /**
     * Getter and setter letters name different fields: c() returns position but c(String) stores
     * iconUrl, and a(int) stores maxCount while a(String) stores title. Pick a method by both its
     * letter and its argument type.
     */
    public String a() {
        return title;
    }

    public void a(int maxCount) {
        this.maxCount = maxCount;
    }

    public void a(String title) {
        this.title = title;
    }

    public String b() {
        return subtitle;
    }

    public void b(String subtitle) {
        this.subtitle = subtitle;
    }

    public int c() {
        return position;
    }

    public void c(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String d() {
        return iconUrl;
    }

    public void d(String colorHex) {
        this.colorHex = colorHex;
    }

    public String e() {
        return colorHex;
    }

    public void e(String tag) {
        this.tag = tag;
    }

    public int f() {
        return maxCount;
    }

    public String g() {
        return tag;
    }
}
