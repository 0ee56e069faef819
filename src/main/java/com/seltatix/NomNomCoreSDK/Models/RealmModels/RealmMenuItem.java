package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.aq;

public class RealmMenuItem extends RealmObject implements aq {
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

    public RealmMenuItem()
    {
        this.setVersion(1);
    }

    @Override
    public int a() {
        return version;
    }

    @Override
    public void a(double price) {
        this.price = price;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public void a(RealmStoreValueCard2 cstatistics) {
        this.nutrition = cstatistics;
    }

    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public void a(boolean available) {
        this.available = available;
    }

    @Override
    public double b() {
        return price;
    }

    @Override
    public void b(double calories) {
        this.calories = calories;
    }

    @Override
    public void b(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void b(String descr) {
        this.description = descr;
    }

    @Override
    public void c(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean c() {
        return available;
    }

    @Override
    public int d() {
        return sortOrder;
    }

    @Override
    public void d(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public double e() {
        return calories;
    }

    @Override
    public void e(String category) {
        this.category = category;
    }

    @Override
    public String f() {
        return name;
    }

    @Override
    public void f(String subcategory) {
        this.subcategory = subcategory;
    }

    @Override
    public String g() {
        return description;
    }

    @Override
    public void g(String sku) {
        this.sku = sku;
    }

    @Override
    public String h() {
        return imageUrl;
    }

    @Override
    public void h(String code) {
        this.code = code;
    }

    @Override
    public String i() {
        return thumbnailUrl;
    }

    @Override
    public RealmList j() {
        return choices;
    }

    @Override
    public String k() {
        return category;
    }

    @Override
    public String l() {
        return subcategory;
    }

    @Override
    public RealmStoreValueCard2 m() {
        return nutrition;
    }

    @Override
    public String n() {
        return sku;
    }

    @Override
    public String o() {
        return code;
    }
}
