/*
 * Holds one selectable option as a Realm object, with one-letter accessors overloaded by parameter
 * type.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmSelectionOption extends RealmObject {

    private String title;
    private String subtitle;
    boolean active;
    private String description;
    String label;
    private int sortOrder;
    private String code;
    private boolean selected;

    public RealmSelectionOption(){};

    public String a() {
        return title;
    }

    /**
     * The overloads of a write different fields: an int sets sortOrder, a String sets title and a
     * boolean sets active. Likewise, b with a String sets subtitle and b with a boolean sets
     * selected.
     */
    public void a(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void a(String title) {
        this.title = title;
    }

    public void a(boolean active) {
        this.active = active;
    }

    public String b() {
        return subtitle;
    }

    public void b(String subTitle) {
        this.subtitle = subTitle;
    }

    public void b(boolean selected) {
        this.selected = selected;
    }

    public String c() {
        return description;
    }

    public void c(String description) {
        this.description = description;
    }

    /**
     * d with a String writes label, while d() with no argument reads active; label is read back
     * through e.
     */
    public void d(String label) {
        this.label = label;
    }

    public boolean d() {
        return active;
    }

    public String e() {
        return label;
    }

    public int f() {
        return sortOrder;
    }

    public String g() {
        return code;
    }

    public boolean h() {
        return selected;
    }
}
