package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.ao;

public class RealmProductSize extends RealmObject implements ao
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

    public RealmProductSize()
    {
        this.setQuantity(1);
    }

    @Override
    public String a() {
        return this.name;
    }

    @Override
    public void a(double price) {
        this.price = price;
    }

    @Override
    public void a(int minimumSelections) {
        this.minimumSelections = minimumSelections;
    }

    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public double b() {
        return this.price;
    }

    @Override
    public void b(double calories) {
        this.calories = calories;
    }

    @Override
    public void b(int maximumSelections) {
        this.maximumSelections = maximumSelections;
    }

    @Override
    public void b(String description) {
        this.description = description;
    }

    @Override
    public double c() {
        return this.calories;
    }

    @Override
    public void c(double carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    @Override
    public void c(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public double d() {
        return this.carbohydrates;
    }

    public void setQuantity(int quantity) { this.quantity = quantity;}

    @Override
    public int e() {
        return this.minimumSelections;
    }

    @Override
    public String f() {
        return this.description;
    }

    @Override
    public int g() {
        return this.maximumSelections;
    }

    @Override
    public int h() {
        return this.sortOrder;
    }

    @Override
    public int i() { return this.quantity;}
}
