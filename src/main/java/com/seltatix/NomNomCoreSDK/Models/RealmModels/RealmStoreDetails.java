package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.au;

import java.util.Date;

public class RealmStoreDetails extends RealmObject implements au {
    private long id;
    private String name;
    private String street;
    private String city;
    private String phone;
    private long storeNumber;
    private String timeZone;
    private double latitude;
    private Date openedAt;
    private Date closedAt;
    private Date updatedAt;

    public RealmStoreDetails() {
    }

    @Override
    public long a() {
        return id;
    }

    @Override
    public String b() {
        return name;
    }

    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public String c() {
        return street;
    }

    @Override
    public void b(String street) {
        this.street = street;
    }

    @Override
    public String d() {
        return city;
    }

    @Override
    public void c(String city) {
        this.city = city;
    }

    @Override
    public String e() {
        return phone;
    }

    @Override
    public void d(String phone) {
        this.phone = phone;
    }

    @Override
    public long f() {
        return storeNumber;
    }

    @Override
    public void a(long storeNumber) {
        this.storeNumber = storeNumber;
    }

    @Override
    public String g() {
        return timeZone;
    }

    @Override
    public void e(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public double h() {
        return latitude;
    }

    @Override
    public void a(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public Date i() {
        return openedAt;
    }

    @Override
    public void a(Date openedAt) {
        this.openedAt = openedAt;
    }

    @Override
    public Date j() {
        return closedAt;
    }

    @Override
    public void b(Date closedAt) {
        this.closedAt = closedAt;
    }

    @Override
    public Date k() {
        return updatedAt;
    }

    @Override
    public void c(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
