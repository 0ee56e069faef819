/*
 * Holds one product size's name, price, nutrition figures, selection limits, description, sort
 * order and quantity as a Realm object.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

public class RealmProductSize extends RealmObject
{
    private String name;
    private double price;
    private double calories;
    private double carbohydrates;
    private int minimumSelections;
    private String description;
    private int maximumSelections;
    private int sortOrder;
    private int quantity;

    /**
     * Quantity starts at 1, so a size stored without setting it reads back as 1 rather than the
     * int default 0.
     */
    public RealmProductSize()
    {
        this.setQuantity(1);
    }

    public String a() {
        return this.name;
    }

    /**
     * The setters a, b and c each pair a double field with an int field, so the literal type
     * decides: a(2) sets minimumSelections, a(2.0) sets price, b(2) sets maximumSelections and
     * b(2.0) sets calories. Values are stored as given, with no range checks.
     */
    public void a(double price) {
        this.price = price;
    }

    public void a(int minimumSelections) {
        this.minimumSelections = minimumSelections;
    }

    public void a(String name) {
        this.name = name;
    }

    public double b() {
        return this.price;
    }

    public void b(double calories) {
        this.calories = calories;
    }

    public void b(int maximumSelections) {
        this.maximumSelections = maximumSelections;
    }

    public void b(String description) {
        this.description = description;
    }

    public double c() {
        return this.calories;
    }

    public void c(double carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public void c(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public double d() {
        return this.carbohydrates;
    }

    public void setQuantity(int quantity) { this.quantity = quantity;}

    public int e() {
        return this.minimumSelections;
    }

    public String f() {
        return this.description;
    }

    public int g() {
        return this.maximumSelections;
    }

    public int h() {
        return this.sortOrder;
    }

    public int i() { return this.quantity;}
}
