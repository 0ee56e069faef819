/*
 * Persists a menu item in Realm through single-letter accessors: price, availability, sort order,
 * calories, text, image links, category, codes, a list of RealmModifierOption choices and a linked
 * RealmStoreValueCard2.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RealmMenuItem extends RealmObject {
    private int version;
    private double price;
    private boolean available;
    private int sortOrder;
    private double calories;
    private String name;
    private String description;
    private String imageUrl;
    private String thumbnailUrl;
    private RealmList<RealmModifierOption> choices;
    private String category;
    private String subcategory;
    private RealmStoreValueCard2 nutrition;
    private String sku;
    private String code;

    /**
     * New items start at version 1 rather than the int default of 0.
     */
    public RealmMenuItem()
    {
        this.setVersion(1);
    }

    public int a() {
        return version;
    }

    /**
     * Setters sharing a letter are told apart only by parameter type, so the literal matters: b(5)
     * sets sortOrder through b(int), while b(5.0) sets calories through b(double). A bare a(null)
     * won't compile, since both a(String) and a(RealmStoreValueCard2) accept it; cast the null to
     * pick one.
     */
    public void a(double price) {
        this.price = price;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void a(RealmStoreValueCard2 cstatistics) {
        this.nutrition = cstatistics;
    }

    public void a(String name) {
        this.name = name;
    }

    public void a(boolean available) {
        this.available = available;
    }

    public double b() {
        return price;
    }

    public void b(double calories) {
        this.calories = calories;
    }

    public void b(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void b(String descr) {
        this.description = descr;
    }

    public void c(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean c() {
        return available;
    }

    public int d() {
        return sortOrder;
    }

    public void d(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public double e() {
        return calories;
    }

    public void e(String category) {
        this.category = category;
    }

    public String f() {
        return name;
    }

    public void f(String subcategory) {
        this.subcategory = subcategory;
    }

    public String g() {
        return description;
    }

    public void g(String sku) {
        this.sku = sku;
    }

    public String h() {
        return imageUrl;
    }

    public void h(String code) {
        this.code = code;
    }

    public String i() {
        return thumbnailUrl;
    }

    /**
     * The return type is a raw RealmList, so callers must cast its elements to RealmModifierOption
     * themselves.
     */
    public RealmList j() {
        return choices;
    }

    public String k() {
        return category;
    }

    public String l() {
        return subcategory;
    }

    public RealmStoreValueCard2 m() {
        return nutrition;
    }

    public String n() {
        return sku;
    }

    public String o() {
        return code;
    }
}
